/*
 * Loads the payment methods offered for the view model's item and stores them on the view model.
 * run returns at once when there is no item. Otherwise it checks access, fetches, and passes the
 * result to storeResponse. After a failure, handleFailure refreshes on a 401 and retries once. Any
 * throwable that escapes is posted to the model's error event.
 */
package app.checkout.coroutines

import androidx.activity.o_2
import androidx.activity.r_2
import com.app.tgtg.activities.checkout.viewmodels.EmbeddedCheckoutViewModel
import com.app.tgtg.model.remote.payment.response.PaymentMethodsResponse
import app.session.SessionRefresher
import app.api.ApiClient

class FetchPaymentMethodsCoroutine(private val model: EmbeddedCheckoutViewModel) {
    /**
     * Set at the start of run. The retry in handleFailure and storeResponse force-unwrap it.
     */
    private var viewModel: EmbeddedCheckoutViewModel? = null

    suspend fun run() {
        viewModel = model
        if (model.getItem() == null) {
            return
        }

        try {
            SessionRefresher.ensureAccess()
            val response = try {
                fetch(viewModel!!)
            } catch (e: Exception) {
                handleFailure(e)
            }
            storeResponse(response)
        } catch (throwable: Throwable) {
            model.getErrorEvent().postValue(throwable)
        }
    }

    private suspend fun fetch(viewModel: EmbeddedCheckoutViewModel): PaymentMethodsResponse {
        if (ApiClient.instance == null) {
            ApiClient.instance = ApiClient(true)
        }

        val itemId = viewModel.getItem()?.information?.itemId
        val request = r_2.I()
        return ApiClient.instance!!.api.getItemPaymentMethods(itemId, request)
    }

    // On HTTP 401 the token is refreshed and the request is retried once
    private suspend fun handleFailure(e: Exception): PaymentMethodsResponse {
        // Any error other than a 401, or a refresh that returns false, is rethrown to the outer
        // catch in run.
        if (!o_2.isHttpError(401, e)) throw e else {
            val result = SessionRefresher.refreshOnUnauthorized()
            if (!result) throw e
            return fetch(viewModel!!)
        }
    }

    private fun storeResponse(response: PaymentMethodsResponse) {
        viewModel!!.paymentMethodsResponse = response
        viewModel!!.clientToken =
            viewModel!!.paymentMethodsResponse?.providerResponse?.firstOrNull { it.provider.equals("BRAINTREE", false) }?.brainTreeToken?.token
        val current = viewModel
        val paymentMethodsResponse = current!!.paymentMethodsResponse
        if (paymentMethodsResponse != null) {
            // The event is set only when a response is stored. The state below is posted either
            // way, possibly as null.
            current.paymentMethodsEvent.value.value = paymentMethodsResponse.paymentMethods
        }
        viewModel!!.paymentMethodsState.value.postValue(viewModel!!.paymentMethodsResponse?.state)
    }
}

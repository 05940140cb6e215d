/*
 * Creates an order for the view model's item, then either polls the new order or shows the
 * returned state as an alert. run checks access and calls createOrder. On an exception,
 * handleFailure retries once after a refreshed 401. handleResponse then reads the state. Any
 * throwable that escapes, including a rethrown failure, goes to the model's error event and is not
 * thrown to the caller.
 */
package app.checkout.coroutines

import androidx.activity.o_2
import com.app.tgtg.activities.checkout.viewmodels.EmbeddedCheckoutViewModel
import com.app.tgtg.model.remote.order.request.CreateOrderRequest
import com.app.tgtg.model.remote.order.response.CreateOrderResponse
import app.session.SessionRefresher
import app.api.ApiClient

class CreateOrderCoroutine(
    private val model: EmbeddedCheckoutViewModel,
    private val forceCreate: Boolean
) {
    /**
     * Assigned at the start of run. createOrder and handleResponse read it, so calling them before
     * run fails as uninitialized.
     */
    private lateinit var viewModel: EmbeddedCheckoutViewModel
    private var exception: Exception? = null

    suspend fun run() {
        try {
            viewModel = model
            SessionRefresher.ensureAccess()
            val response = try {
                createOrder()
            } catch (exception: Exception) {
                this.exception = exception
                handleFailure()
            }
            handleResponse(response)
        } catch (throwable: Throwable) {
            model.getErrorEvent().postValue(throwable)
        }
    }

    private suspend fun createOrder(): CreateOrderResponse {
        if (ApiClient.instance == null) {
            ApiClient.instance = ApiClient(true)
        }

        // The item id is force-unwrapped, so a missing item or id throws here and ends in the
        // error event like any other non-401 failure.
        return ApiClient.instance!!.api.createOrder(
            viewModel.getItem()?.information?.itemId!!,
            CreateOrderRequest(viewModel.orderParams)
        )
    }

    // On HTTP 401 the token is refreshed and the request is retried once
    private suspend fun handleFailure(): CreateOrderResponse {
        val ex = exception!!
        if (o_2.isHttpError(401, ex)) {
            val isRefreshed = SessionRefresher.refreshOnUnauthorized()
            if (isRefreshed) {
                return createOrder()
            }
        }
        throw ex
    }

    private suspend fun handleResponse(response: CreateOrderResponse) {
        when (response.state) {
            CreateOrderResponse.CreateOrderState.SUCCESS -> {
                if (response.order?.orderId != null) {
                    // The id is stored in the saved state handle and read back from there for
                    // polling.
                    viewModel.savedStateHandle.set("orderId", response.order?.orderId)
                    response.userAddress?.let { viewModel.userAddress = it }
                    viewModel.pollCreateOrder(
                        forceCreate,
                        viewModel.savedStateHandle.get<String>("orderId")!!
                    )
                } else {
                    // A SUCCESS state without an order id is handled like any other state and
                    // shown as an alert.
                    viewModel.alert.value.value = response.state
                }
            }
            else -> {
                viewModel.alert.value.value = response.state
            }
        }
    }
}

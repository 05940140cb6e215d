/*
 * Deletes a saved payment card on the server and then on the device, and reports the outcome with
 * the card's list index through deleteCardResult. run builds the request from the card and the
 * current user, treats a reply without success as failure, waits one second and calls removeCard.
 * removeCard posts true first, then drops the card's stored flags, its database row and its key
 * store entry. A later failure posts false over that true.
 */
package app.checkout.coroutines

import androidx.activity.o_2
import com.app.tgtg.activities.checkout.viewmodels.EmbeddedCheckoutViewModel
import com.app.tgtg.model.remote.payment.PaymentMethods
import com.app.tgtg.model.remote.payment.request.DeleteCardRequest
import app.gateway.local.UserDataManager
import java.security.KeyStore
import app.api.ApiClient
import app.session.SessionRefresher
import kotlinx.coroutines.CoroutineScope

class DeleteCardCoroutine(
    private val paymentMethod: PaymentMethods,
    private val viewModel: EmbeddedCheckoutViewModel,
    private val index: Int,
    @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?
) : suspend (CoroutineScope) -> Unit {

    /**
     * Lets the object be used as a suspend lambda on a CoroutineScope; the scope is ignored.
     */
    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        try {
            // The server forgets the card first, then its local traces go.
            val request = DeleteCardRequest(
                paymentMethod.paymentProvider!!,
                paymentMethod.cardIdentifier,
                UserDataManager.instance.getUser().userId
            )
            SessionRefresher.ensureAccess()
            if (ApiClient.instance == null) ApiClient.instance = ApiClient(true)
            // A false reply becomes an exception, so it ends in the same false result as a network
            // failure.
            if (!ApiClient.instance!!.api.deleteCard(request).success) throw IllegalStateException("card not deleted")
            kotlinx.coroutines.delay(1000)
            removeCard()
        } catch (e: Exception) {
            postResult(false)
        }
    }

    private suspend fun removeCard() {
        try {
            postResult(true)
            o_2.dropCardWithoutBiometrics(paymentMethod.cardIdentifier!!)
            o_2.dropCardWithBiometrics(paymentMethod.cardIdentifier)
            o_2.dropCardBiometricsOffered(paymentMethod.cardIdentifier)
            viewModel.cardRepository.dao.deleteCard(paymentMethod.cardIdentifier!!)
        } catch (e: Exception) {
            postResult(false)
            // Returning here skips the key store step when the local cleanup fails.
            return
        }

        try {
            // The key store must be loaded before the entry named by the card identifier can be
            // deleted.
            val keyStore = KeyStore.getInstance("AndroidKeyStore")
            keyStore.load(null)
            keyStore.deleteEntry(paymentMethod.cardIdentifier)
        } catch (e: Exception) {
            postResult(false)
        }
    }

    private fun postResult(success: Boolean) {
        viewModel.deleteCardResult.value.value = Pair(success, index)
    }
}

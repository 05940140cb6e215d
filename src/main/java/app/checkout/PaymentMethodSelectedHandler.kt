/*
 * Launches DeleteCardCoroutine in the view model's scope for the wrapper's paymentMethods, along
 * with the wrapper's position in paymentAdapter's items; wrappers without paymentMethods are
 * ignored.
 */
package app.checkout

import androidx.lifecycle.viewModelScope
import com.app.tgtg.model.remote.payment.PaymentMethodWrapper
import kotlinx.coroutines.launch
import app.checkout.coroutines.DeleteCardCoroutine

class PaymentMethodSelectedHandler(private val paymentFragment: EmbeddedCheckoutFragment) :
    (PaymentMethodWrapper) -> Unit {

    override fun invoke(paymentMethod: PaymentMethodWrapper) {
        paymentMethod.paymentMethods?.let {
            with(paymentFragment) {
                val model = viewModel
                // indexOf gives -1 if the wrapper is not in adapterItems, and paymentAdapter must
                // be non-null.
                val index = paymentAdapter!!.adapterItems.indexOf(paymentMethod)
                model.viewModelScope.launch(
                    block = DeleteCardCoroutine(it, model, index, null)
                )
            }
        }
    }
}

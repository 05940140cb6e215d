/*
 * Builds a BLIK authorization request from the component state when a view is clicked. The
 * fragment's prepareSubmit runs first, and the request is then passed to the fragment's
 * submitPayment.
 */
package app.checkout

import android.view.View
import com.adyen.checkout.components.GenericComponentState
import com.adyen.checkout.components.model.payments.request.BlikPaymentMethod
import com.adyen.checkout.components.model.payments.request.PaymentMethodDetails
import com.app.tgtg.model.remote.order.AuthorizationPayload

class BlikSubmitHandler(private val fragment: PaymentFragment, private val state: GenericComponentState<BlikPaymentMethod>) : (View) -> Unit {
    override fun invoke(it: View) {
        fragment.prepareSubmit()
        val details = PaymentMethodDetails.SERIALIZER.serialize(state.data.paymentMethod!!).toString()
        // Throws NullPointerException when paymentMethods() returns null or has no paymentType, so
        // nothing is submitted even though prepareSubmit already ran.
        val methodType = fragment.viewModel.paymentMethods()?.paymentType!!.name
        fragment.submitPayment(
            AuthorizationPayload(
                adyenAuthorizationPayload = details,
                type = "adyenAuthorizationPayload",
                adyenPaymentMethodType = methodType
            )
        )
    }
}

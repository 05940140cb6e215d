/*
 * Builds an Ideal authorization request from the component state when a view is clicked. The
 * fragment's prepareSubmit runs first, and the request is then passed to the fragment's
 * submitPayment.
 */
package app.checkout

import android.view.View
import com.adyen.checkout.components.GenericComponentState
import com.adyen.checkout.components.model.payments.request.IdealPaymentMethod
import com.adyen.checkout.components.model.payments.request.PaymentMethodDetails
import com.app.tgtg.model.remote.order.AuthorizationPayload

class IdealSubmitHandler(private val fragment: PaymentFragment, private val state: GenericComponentState<IdealPaymentMethod>) : (View) -> Unit {
    override fun invoke(it: View) {
        fragment.prepareSubmit()
        // The non-null assertion throws if the component state holds no payment method. By then
        // prepareSubmit has already run.
        val details = PaymentMethodDetails.SERIALIZER.serialize(state.data.paymentMethod!!).toString()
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

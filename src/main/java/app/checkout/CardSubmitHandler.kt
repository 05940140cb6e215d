/*
 * Builds a card authorization request when a view is clicked. After the fragment's prepareSubmit,
 * the card data is serialized to a JSON string and sent through submitPayment, together with
 * whether the store checkbox is ticked.
 */
package app.checkout

import android.view.View
import com.adyen.checkout.components.GenericComponentState
import com.adyen.checkout.components.model.payments.request.CardPaymentMethod
import com.adyen.checkout.components.model.payments.request.PaymentMethodDetails
import com.app.tgtg.model.remote.order.AuthorizationPayload

class CardSubmitHandler(private val fragment: PaymentFragment,
                        private val state: GenericComponentState<CardPaymentMethod>) :
        (View) -> Unit {
    override fun invoke(it: View) {
        fragment.prepareSubmit()

        val details = PaymentMethodDetails.SERIALIZER.serialize(state.data.paymentMethod!!).toString()
        // Unlike the BLIK, Ideal and MB WAY handlers, a missing payment type leaves the type name
        // null instead of throwing.
        val methodType = fragment.viewModel.paymentMethods()?.paymentType?.name
        fragment.submitPayment(AuthorizationPayload(adyenAuthorizationPayload = details,
                                                    type = "adyenAuthorizationPayload",
                                                    adyenPaymentMethodType = methodType,
                                                    storeDetails = fragment.binding!!.storeCheckBox.isChecked))
    }
}

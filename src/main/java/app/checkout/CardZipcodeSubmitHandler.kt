/*
 * Builds a card authorization request as the plain card handler does, with two additions. It also
 * asks for storage when the component already holds a stored method. It attaches a postal code
 * from the form when that field is enabled.
 */
package app.checkout

import android.view.View
import com.adyen.checkout.card.CardComponent
import com.adyen.checkout.card.CardComponentState
import com.adyen.checkout.components.model.payments.request.PaymentMethodDetails
import com.app.tgtg.model.remote.order.AuthorizationPayload

class CardZipcodeSubmitHandler(private val component: CardComponent,
                               private val state: CardComponentState,
                               private val fragment: PaymentFragment,
                               private val zipcodeEnabled: Boolean) : (View) -> Unit {
    override fun invoke(it: View) {
        fragment.prepareSubmit()

        val details = PaymentMethodDetails.SERIALIZER.serialize(state.data.paymentMethod!!).toString()
        val methodType = fragment.viewModel.paymentMethods()?.paymentType?.name
        // Either source is enough, so an unticked box with a stored card still sends storeDetails
        // = true.
        var storeCard = fragment.binding!!.storeCheckBox.isChecked || component.isStoredPaymentMethod
        var payload = AuthorizationPayload(adyenAuthorizationPayload = details,
                                           type = "adyenAuthorizationPayload",
                                           adyenPaymentMethodType = methodType,
                                           storeDetails = storeCard)
        // The postal code is only sent when the field is shown and filled in
        if (zipcodeEnabled && fragment.binding!!.zipcodeInput.text.toString().isNotEmpty())
            // Text made only of spaces counts as filled in and is sent unchanged.
            payload.zipcode = fragment.binding!!.zipcodeInput.text.toString()
        fragment.submitPayment(payload)
    }
}

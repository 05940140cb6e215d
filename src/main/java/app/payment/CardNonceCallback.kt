package app.payment

import android.widget.Toast
import app.checkout.PaymentFragment
import com.app.tgtg.R
import com.app.tgtg.model.remote.order.AuthorizationPayload
import com.braintreepayments.api.CardTokenizeCallback

/**
 * The end of a Braintree card tokenization started by the payment sheet ([kind] is the sheet's
 * card form, 1): the card's nonce pays the order as [paymentType]; a card Braintree refuses (a
 * missing number, a bad expiry) is told to the user and the form stays for a correction.
 */
open class CardNonceCallback(
    private val fragment: PaymentFragment,
    private val paymentType: () -> String? = { fragment.viewModel.selectedPaymentMethods?.paymentType?.name }
) : CardTokenizeCallback {

    constructor(kind: Int, fragment: PaymentFragment) : this(fragment)

    override fun onResult(cardNonce: String?, error: Exception?) {
        if (cardNonce == null) {
            fragment.setLoading(false)
            Toast.makeText(fragment.requireContext(), R.string.generic_err_undefined_error, Toast.LENGTH_SHORT).show()
            return
        }
        fragment.submitAuthorization(
            AuthorizationPayload(
                paymentType = paymentType(),
                providerType = "braintreeAuthorizationPayload",
                authorizationPayload = cardNonce
            )
        )
    }
}

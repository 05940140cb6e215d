package bo.app

import android.widget.Toast
import app.checkout.PaymentFragment
import com.app.tgtg.R
import com.app.tgtg.model.remote.order.AuthorizationPayload
import com.app.tgtg.model.remote.payment.PaymentMethods
import com.braintreepayments.api.CardTokenizeCallback

/**
 * The end of tokenizing the security code of a saved Braintree card (the CVC sheet): the nonce pays
 * the order with that card ([methods]); a code Braintree refuses is told to the user.
 */
class f7_2(private val methods: PaymentMethods, private val fragment: PaymentFragment) : CardTokenizeCallback {

    override fun onResult(cardNonce: String?, error: Exception?) {
        if (cardNonce == null) {
            fragment.setLoading(false)
            Toast.makeText(fragment.requireContext(), R.string.generic_err_undefined_error, Toast.LENGTH_SHORT).show()
            return
        }
        fragment.submitAuthorization(
            AuthorizationPayload(
                paymentType = methods.paymentType?.name,
                providerType = "braintreeAuthorizationPayload",
                authorizationPayload = cardNonce
            )
        )
    }
}

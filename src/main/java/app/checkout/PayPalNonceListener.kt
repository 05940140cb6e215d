/*
 * Implements r2_2 for PaymentFragment: a passes the nonce's b to submitAuthorization as a
 * braintreeAuthorizationPayload, and b only hides the loading overlay, dropping the exception.
 */
package app.checkout

import com.app.tgtg.model.remote.order.AuthorizationPayload
import com.braintreepayments.api.r2_2
import com.braintreepayments.api.y1_2

class PayPalNonceListener(
    private val fragment: PaymentFragment
) : r2_2 {

    override fun a(payPalAccountNonce: y1_2) {
        // paymentType is null when no payment method is selected.
        fragment.submitAuthorization(
            AuthorizationPayload(
                paymentType = fragment.viewModel.selectedPaymentMethods?.paymentType?.name,
                providerType = "braintreeAuthorizationPayload",
                authorizationPayload = payPalAccountNonce.b
            )
        )
    }

    override fun b(error: Exception) {
        fragment.hideLoadingOverlay()
    }
}

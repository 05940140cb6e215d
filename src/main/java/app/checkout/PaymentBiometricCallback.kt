/*
 * Handles the outcome of a BiometricPrompt shown for a saved payment method. The negative button
 * hands the methods to pv's onBiometricFallback, and other errors reset checkout. On success with
 * an orderId, it loads the key pair stored under the card identifier, reads the Adyen payment
 * method type from adyenPayload and launches SubmitBiometricPaymentCoroutine in pv's
 * viewModelScope. Without an orderId it falls back to the card form.
 */
package app.checkout

import androidx.biometric.BiometricPrompt
import androidx.lifecycle.viewModelScope
import com.adyen.checkout.components.model.paymentmethods.PaymentMethod
import com.app.tgtg.model.remote.payment.PaymentMethods
import java.security.KeyPair
import java.security.PrivateKey
import java.security.PublicKey
import java.security.UnrecoverableKeyException
import kotlinx.coroutines.launch
import org.json.JSONObject
import app.checkout.coroutines.SubmitBiometricPaymentCoroutine

class PaymentBiometricCallback(
    private val fragment: PaymentFragment,
    private val methods: PaymentMethods
) : BiometricPrompt.AuthenticationCallback() {

    override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
        // ERROR_NEGATIVE_BUTTON is reported when the user taps the prompt's negative button, so it
        // is treated as a choice rather than a failure.
        if (BiometricPrompt.ERROR_NEGATIVE_BUTTON == errorCode) {
            fragment.pv.onBiometricFallback(methods)
        } else {
            // Any other error closes the bottom sheet
            fragment.resetCheckout(false)
        }
    }

    override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
        fragment.resetErrors()

        fragment.viewModel.orderId?.let { orderId ->
            val methods = methods
            val pv = fragment.pv
            val orderCreatedAt = fragment.orderCreatedAt

            // Look up the key pair stored for this card
            val keyStore = pv.biometricKeyStore
            // cardIdentifier must be set; a null value throws here before any key lookup.
            val cardIdentifier = methods.cardIdentifier!!
            // A missing key, a missing certificate or an UnrecoverableKeyException all yield a
            // null keyPair, which is still passed to the coroutine.
            val keyPair: KeyPair? = try {
                // A missing alias gives null from getKey, which the nullable cast keeps.
                val privateKey = keyStore.keyStore.getKey(cardIdentifier, null) as PrivateKey?
                val certificate = keyStore.keyStore.getCertificate(cardIdentifier)
                val publicKey: PublicKey? = certificate?.publicKey
                if (privateKey != null && publicKey != null) {
                    KeyPair(publicKey, privateKey)
                } else {
                    null
                }
            } catch (e: UnrecoverableKeyException) {
                null
            }

            // adyenPayload must be JSON that Adyen's PaymentMethod serializer reads with a
            // non-null type; otherwise this throws.
            val paymentMethod = PaymentMethod.SERIALIZER.deserialize(JSONObject(methods.adyenPayload!!)).type!!

            pv.viewModelScope.launch(
                block = SubmitBiometricPaymentCoroutine(
                    pv,
                    methods,
                    keyPair,
                    paymentMethod,
                    orderId,
                    orderCreatedAt,
                    null
                )
            )

            // Returning here skips the card-form fallback, which runs only when orderId is null.
            return
        }

        // Fallback to full checkout screen
        fragment.fallbackToCardForm()
    }
}

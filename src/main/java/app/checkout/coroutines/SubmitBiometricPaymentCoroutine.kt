package app.checkout.coroutines

import android.util.Base64
import com.app.tgtg.activities.checkout.viewmodels.PaymentViewModel
import com.app.tgtg.model.remote.order.AuthorizationPayload
import com.app.tgtg.model.remote.payment.PaymentMethods
import java.security.KeyPair
import java.security.Signature
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject

/**
 * Pays [orderId] with a saved card once the user passed the biometric check: the card is named by
 * its identifier, and the order (its id and creation time) is signed with the card's key pair when
 * the key store holds one. [type] is the provider's kind of the card. The last argument is the
 * caller's continuation slot, unused.
 */
class SubmitBiometricPaymentCoroutine(
    private val viewModel: PaymentViewModel,
    private val methods: PaymentMethods,
    private val keyPair: KeyPair?,
    private val type: String,
    private val orderId: String,
    private val orderCreatedAt: Long,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val card = JSONObject().put("type", type).put("storedPaymentMethodId", methods.cardIdentifier)
        keyPair?.let {
            val signature = Signature.getInstance("SHA256withECDSA")
            signature.initSign(it.private)
            signature.update("$orderId:$orderCreatedAt".toByteArray())
            card.put("signature", Base64.encodeToString(signature.sign(), Base64.NO_WRAP))
        }
        viewModel.pay(
            orderId, methods.paymentProvider,
            AuthorizationPayload(
                storeDetails = false,
                adyenPaymentMethodType = methods.paymentType?.name,
                type = "adyenAuthorizationPayload",
                adyenAuthorizationPayload = card.toString()
            ),
            null
        )
    }
}

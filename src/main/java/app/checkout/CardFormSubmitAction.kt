/*
 * Submit handler that copies the CardForm's number, expiry and CVV into a new d0_2, then hands it
 * to a fresh f0_2 made from the fragment's brainTreeClient and kept in cardClient. Fragment errors
 * are reset first, and the result goes to a CardNonceCallback bound to the fragment.
 */
package app.checkout

import android.text.TextUtils
import android.view.View
import app.payment.CardNonceCallback
import com.braintreepayments.api.d0_2
import com.braintreepayments.api.e0
import com.braintreepayments.api.f0_2
import com.braintreepayments.cardform.view.CardForm

class CardFormSubmitAction(private val fragment: PaymentFragment,
    private val cardForm: CardForm) : (View) -> Unit {
    override fun invoke(it: View) {
        with(fragment) {
            resetErrors()
            val card = d0_2()

            val cardNumber = cardForm.cardNumber
            // Empty values become null rather than empty strings, here and for the CVV below.
            if (TextUtils.isEmpty(cardNumber)) {
                card.f = null
            } else {
                card.f = cardNumber
            }
            val expirationMonth: String = cardForm.expirationMonth
            val expirationYear: String = cardForm.expirationYear
            val expirationDate = "$expirationMonth/$expirationYear"
            // Unless both parts are empty, the joined text is split back: "04" and "27" give j
            // "04" and k "27"; "04" with no year drops the trailing empty part and leaves k
            // untouched; no month with "27" gives j "" and k "27".
            if (TextUtils.isEmpty(expirationMonth) && TextUtils.isEmpty(expirationYear)) {
                card.j = null
                card.k = null
            } else {
                val parts = expirationDate.split("/").dropLastWhile { part -> part.isEmpty() }.toTypedArray()
                card.j = parts[0]
                if (parts.size > 1) {
                    card.k = parts[1]
                }
            }
            val cvc = cardForm.cvv
            if (TextUtils.isEmpty(cvc)) {
                card.i = null
            } else {
                card.i = cvc
            }

            this.cardClient = f0_2(brainTreeClient)
            val cardClient = this.cardClient
            if (cardClient != null) {
                cardClient.a.c(e0(cardClient, CardNonceCallback(1, this), card))
            }
        }
    }
}

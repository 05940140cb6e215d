/*
 * Listener for the CVC bottom sheet. Cancelling only hides the fragment's loading overlay. Paying
 * builds a d0_2 holding just the entered CVC and sends it through a new f0_2 made from
 * brainTreeClient, with an f7_2 built from the saved methods and the fragment.
 */
package app.checkout

import android.text.TextUtils
import bo.app.f7_2
import com.app.tgtg.model.remote.payment.PaymentMethods
import com.braintreepayments.api.d0_2
import com.braintreepayments.api.e0
import com.braintreepayments.api.f0_2
import app.checkout.ui.CvcBottomSheetDialog

class CvcInputListener(
    private val fragment: PaymentFragment,
    private val methods: PaymentMethods
) : CvcBottomSheetDialog.CvcSheetListener {

    override fun onCancel() {
        fragment.hideLoadingOverlay()
    }

    override fun onPay(cvc: String) {
        fragment.apply {
            val card = d0_2()

            // An empty CVC is stored as null.
            if (TextUtils.isEmpty(cvc)) {
                card.i = null
            } else {
                card.i = cvc
            }

            this.cardClient = f0_2(brainTreeClient)
            val cardClient = this.cardClient
            if (cardClient != null) {
                cardClient.a.c(e0(cardClient, f7_2(methods, this), card))
            }
        }
    }
}

package app.callbacks

import com.app.tgtg.activities.postpurchase.success.purchase.PurchaseSuccessActivity

/** Deferred activity actions; kind 9: the user chose to share the purchase on Instagram. */
class ActivityCallback(private val kind: Int, private val target: Any) : Runnable {
    override fun run() {
        when (kind) {
            else -> (target as PurchaseSuccessActivity).viewModel.instagramShared.value = true
        }
    }
}

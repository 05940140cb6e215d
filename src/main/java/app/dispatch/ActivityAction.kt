package app.dispatch

import com.app.tgtg.activities.postpurchase.success.purchase.PurchaseSuccessActivity

/** Deferred activity actions; kind 6: the share was cancelled, so the purchase screen stops loading. */
class ActivityAction(private val kind: Int, private val target: Any) : Runnable {
    override fun run() {
        when (kind) {
            else -> {
                val model = (target as PurchaseSuccessActivity).viewModel
                model.isSharing.value = false
                model.isLoading.value = false
            }
        }
    }
}

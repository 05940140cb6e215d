package collect

import android.view.View
import com.app.tgtg.R
import com.app.tgtg.activities.orderview.OrderActivity
import com.app.tgtg.activities.orderview.OrderRedeemer

/**
 * The end of the tap-to-collect fade: the tap-to-collect button makes way for the swipe (or, with
 * accessibility on, the button) that redeems order [orderId].
 */
class CollectCallback(val activity: OrderActivity, val orderId: String) : () -> Unit {

    override operator fun invoke() {
        // Ignores a late fade end once another order is shown.
        if (activity.orderViewModel.getOrderLiveData().value?.orderId != orderId) return
        activity.findCachedView(R.id.tapToCollectView)?.visibility = View.GONE
        val redeemer = activity.findCachedView(R.id.orderRedeemer) as OrderRedeemer
        redeemer.setProgress(0)
        redeemer.alpha = 0f
        redeemer.visibility = View.VISIBLE
        redeemer.animate().alpha(1f).setDuration(250).start()
    }
}

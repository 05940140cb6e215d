package orderview

import android.view.View
import com.app.tgtg.activities.orderview.OrderActivity

/** The tap-to-collect button: fades it out and brings up the redeemer (OrderActivity.animateCollect). */
class TapToCollectClickListener(val activity: OrderActivity) : (View) -> Unit {

    override operator fun invoke(view: View) {
        OrderActivity.animateCollect(activity)
    }
}

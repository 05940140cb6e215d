package orderview

import android.view.animation.Animation
import app.util.NetworkUtils
import com.app.tgtg.activities.orderview.OrderActivity

/** The end of the order sheet's slide-in: the sheet settles to its 92 dp peek height. */
class SlideInEndAction(val activity: OrderActivity) : (Animation) -> Unit {

    override operator fun invoke(animation: Animation) {
        activity.animateSheetHeight(activity.bottomsheetBehavior.peekHeight, NetworkUtils.dpToPx(92))
    }
}

/*
 * Ignores the Animation it is given; the cached orderBottomSheet view must be a CoordinatorLayout,
 * or the cast throws.
 */
package orderview

import android.view.View
import android.view.animation.Animation
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.app.tgtg.R
import com.app.tgtg.activities.orderview.OrderActivity

class OrderSheetShowHandler(val activity: OrderActivity) :
        (Animation) -> Unit {

    /**
     * Makes the order bottom sheet visible.
     */
    override operator fun invoke(it: Animation) {
        (activity.findCachedView(R.id.orderBottomSheet) as CoordinatorLayout).visibility =
                View.VISIBLE
    }
}

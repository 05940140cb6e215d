/*
 * Runs on motion progress from a start layout id; from the details layout it hides the footer when
 * the view is both expanded and pinned.
 */
package app.manufacturer.details

import androidx.constraintlayout.motion.widget.MotionLayout
import com.app.tgtg.R
import com.app.tgtg.activities.main.fragments.manufacturers.ManufacturerItemDetailsActivity

class TransitionProgressHandler(private val activity: ManufacturerItemDetailsActivity) :
    Function3<MotionLayout, Int, Int, Unit> {
    override fun invoke(motionLayout: MotionLayout, startId: Int, progress: Int) {
        when (startId) {
            R.layout.manufacturer_item_details -> {
                if (activity.viewState.expanded) {
                    if (activity.viewState.pinned) {
                        activity.setFooterVisible(false)
                    }
                }
                // Set to 0 whenever this start layout moves, undoing the 10 that
                // LayoutTransitionHandler sets.
                activity.binding.toolbarLayout.elevation = 0f
            }
        }
    }
}

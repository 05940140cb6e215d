/*
 * Handles a motion layout reaching a layout id: only the end-view layout does anything, showing
 * the footer when the view is expanded and otherwise raising the toolbar elevation to 10, which
 * TransitionProgressHandler resets to 0.
 */
package app.manufacturer.details

import androidx.constraintlayout.motion.widget.MotionLayout
import com.app.tgtg.R
import com.app.tgtg.activities.main.fragments.manufacturers.ManufacturerItemDetailsActivity

class LayoutTransitionHandler(private val activity: ManufacturerItemDetailsActivity) :
    Function2<MotionLayout, Int, Unit> {
    override fun invoke(motionLayout: MotionLayout, layoutId: Int) {
        when (layoutId) {
            R.layout.manufacturer_item_details_end_view -> {
                if (activity.viewState.expanded) {
                    activity.setFooterVisible(true)
                } else {
                    activity.binding.toolbarLayout.elevation = 10f
                }
            }
        }
    }
}

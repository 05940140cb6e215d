/*
 * Drives two animations from one update listener, picked by type. Any nonzero type resizes an
 * expandable section's content to the animator's Int value. Type 0 moves the details activity's
 * animated view by a Float value.
 */
package app.manufacturer.details

import android.animation.ValueAnimator
import android.view.ViewGroup
import app.views.ExpandableSection
import com.app.tgtg.activities.main.fragments.manufacturers.ManufacturerItemDetailsActivity

class AnimationUpdateHandler(val receiver: Any, val type: Int, val remark: Any) : ValueAnimator.AnimatorUpdateListener{
    override fun onAnimationUpdate(animation: ValueAnimator) {
        if (type != 0) {
            val receiver = receiver as ExpandableSection
            val remark = remark as ViewGroup.LayoutParams
            remark.height = animation.animatedValue as Int
            // Assigning the params back is what makes the view take the new height. Changing the
            // height field alone does not request a new layout.
            receiver.content.layoutParams = remark
            return
        }
        val receiver2 = receiver as ManufacturerItemDetailsActivity
        val remark2 = remark as ValueAnimator
        // The value is read from the animator held in remark, not from the animation passed in.
        // That animator must produce Float values, or the cast throws.
        receiver2.binding.animatedView.translationY = remark2.animatedValue as Float
    }
}

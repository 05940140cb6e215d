/*
 * Sends each animated frame value to one target chosen by kind: either a peek height or an equal X
 * and Y scale.
 */
package app.location.picker

import android.animation.ValueAnimator
import android.view.View
import android.widget.ImageView

// kind 0 feeds the fragment's bottom sheet behavior; other kinds scale the view.
class ViewAnimatorListener(
    private val target: Any,
    private val kind: Int
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (kind) {
            // Needs an Int animator; if the behavior is null, the safe call skips the frame.
            0 -> (target as LocationPickerFragment).bottomSheetBehavior?.setPeekHeight(animation.animatedValue as Int)
            // Kind 1 and every other kind differ only in the cast; both need a Float animator, so
            // 0.5f halves the target on both axes.
            1 -> {
                (target as View).scaleX = animation.animatedValue as Float
                // The cast on the line above lets target be used as a View here.
                target.scaleY = animation.animatedValue as Float
            }
            else -> {
                (target as ImageView).scaleX = animation.animatedValue as Float
                target.scaleY = animation.animatedValue as Float
            }
        }
    }
}

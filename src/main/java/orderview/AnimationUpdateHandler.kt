/*
 * Applies each animation frame to a target chosen by kind. Kind 0 sets the OrderActivity sheet's
 * peek height from an Int value; any other kind scales a view evenly from a Float value.
 */
package orderview

import android.animation.ValueAnimator
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import com.app.tgtg.activities.orderview.OrderActivity

class AnimationUpdateHandler(val target: KeyEvent.Callback, val kind: Int) :
    ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (kind) {
            // For kind 0 the animated value must be an Int, or the cast throws ClassCastException.
            0 -> (target as OrderActivity).bottomsheetBehavior.setPeekHeight(
                animation.animatedValue as Int
            )

            1 -> {
                target as View

                with(target) {
                    scaleX = animation.animatedValue as Float
                    scaleY = animation.animatedValue as Float
                }
            }

            else -> {
                // Any kind other than 0 or 1 needs an ImageView target, or the cast throws.
                target as ImageView

                with(target) {
                    scaleX = animation.animatedValue as Float
                    scaleY = animation.animatedValue as Float
                }
            }
        }
    }
}

/*
 * Applies each frame's animated float according to kind. Kind 0 treats the target as the item view
 * activity and sets its animated layout's Y translation. Any other kind sets a location picker
 * overlay's progress, marks the overlay as started and redraws it.
 */
package itemview

import android.animation.ValueAnimator
import android.view.KeyEvent
import com.app.tgtg.activities.itemview.ItemViewActivity
import com.app.tgtg.activities.locationpicker.LocationPickerOverlay

internal class OverlayAnimatorListener(
    val target: KeyEvent.Callback,
    val animator: ValueAnimator,
    val kind: Int
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (kind) {
            0 -> {
                val activity = target as ItemViewActivity
                val layout = activity.binding.animatedLayout
                layout.setTranslationY(animator.getAnimatedValue() as Float)
            }
            else -> {
                val overlay = target as LocationPickerOverlay
                overlay.animationProgress = animator.getAnimatedValue() as Float
                overlay.animationStarted = true
                overlay.invalidate()
            }
        }
    }
}

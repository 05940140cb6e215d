package app.discover2

import android.animation.ValueAnimator
import android.view.View

/**
 * Scales the view evenly on both axes to the animated Float on each frame. [kind] names the
 * animation step that added it (1 the pop up, 2 the settle back); both scale the same way.
 */
class ScaleUpdateListener(private val view: View, private val kind: Int) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val scale = animation.animatedValue as Float
        view.scaleX = scale
        view.scaleY = scale
    }
}

package n4

import android.animation.ValueAnimator
import android.widget.TextView

/** Gives the text view the animated height (an Int, in px) on each frame. */
class HeightUpdateListener(private val textView: TextView) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        textView.height = animation.animatedValue as Int
    }
}

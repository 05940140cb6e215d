package app.util

import android.view.animation.Interpolator

/** A scale-in that overshoots a little and settles, for the purchase success badge. */
class ScaleInterpolator : Interpolator {
    override fun getInterpolation(input: Float): Float {
        val t = input - 1f
        return t * t * (3.5f * t + 2.5f) + 1f
    }
}

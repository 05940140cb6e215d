package app.util

import android.view.animation.Animation

/** A view-animation listener that hands start, end and repeat on to the actions given (each may be null). */
class AnimationListenerAdapter(
    private val onStart: ((Animation) -> Unit)? = null,
    private val onEnd: ((Animation) -> Unit)? = null,
    private val onRepeat: ((Animation) -> Unit)? = null
) : Animation.AnimationListener {

    /** The form Java callers use: start and end actions, and the mask of defaulted arguments. */
    constructor(
        onStart: ((Animation) -> Unit)?,
        onEnd: ((Animation) -> Unit)?,
        @Suppress("UNUSED_PARAMETER") defaults: Int
    ) : this(onStart, onEnd, null)

    override fun onAnimationStart(animation: Animation) {
        onStart?.invoke(animation)
    }

    override fun onAnimationEnd(animation: Animation) {
        onEnd?.invoke(animation)
    }

    override fun onAnimationRepeat(animation: Animation) {
        onRepeat?.invoke(animation)
    }
}

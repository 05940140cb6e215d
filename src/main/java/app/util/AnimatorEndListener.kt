package app.util

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

/**
 * Runs an action when an animation ends. Callers set the action as onEnd, endAction or
 * onAnimationEnd (all the same slot in effect: each that is set runs).
 */
class AnimatorEndListener(@JvmField var onEnd: (() -> Unit)? = null) : AnimatorListenerAdapter() {

    /** An action (() -> Unit), or a consumer handed the ended animator (Java callers set either). */
    @JvmField
    var endAction: Any? = null

    /** The form Java callers use: the action (or null) and the mask of defaulted arguments. */
    constructor(onEnd: (() -> Unit)?, @Suppress("UNUSED_PARAMETER") defaults: Int) : this(onEnd)

    /** An action that is handed the ended animator (an androidx Consumer). */
    @JvmField
    var endConsumer: androidx.core.util.Consumer<*>? = null

    constructor(onEnd: androidx.core.util.Consumer<*>) : this(null as (() -> Unit)?) {
        endConsumer = onEnd
    }

    var onAnimationEnd: (() -> Unit)?
        get() = onEnd
        set(value) {
            onEnd = value
        }

    override fun onAnimationEnd(animation: Animator) {
        onEnd?.invoke()
        @Suppress("UNCHECKED_CAST")
        when (val action = endAction) {
            is Function0<*> -> action.invoke()
            is androidx.core.util.Consumer<*> -> (action as androidx.core.util.Consumer<Animator>).accept(animation)
        }
        @Suppress("UNCHECKED_CAST")
        (endConsumer as androidx.core.util.Consumer<Animator>?)?.accept(animation)
    }
}

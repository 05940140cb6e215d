package com.app.tgtg.customview

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import app.mainscreen.AnimatorEndConsumer
import app.util.AnimatorEndListener

/**
 * The round checkmark of a selectable card (the favourite prompt's stores): when selected it pops
 * in and takes the checked background once the animation ends; when not, it shows no background.
 */
class CheckmarkIconView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AppCompatImageView(context, attrs, defStyleAttr) {

    fun show(selected: Boolean) {
        animate().cancel()
        if (selected) {
            scaleX = 0.6f
            scaleY = 0.6f
            animate()
                .scaleX(1f)
                .scaleY(1f)
                .setDuration(150L)
                .setListener(AnimatorEndListener(onEnd = AnimatorEndConsumer(this, 1)))
                .start()
        } else {
            scaleX = 1f
            scaleY = 1f
            background = null
        }
    }
}

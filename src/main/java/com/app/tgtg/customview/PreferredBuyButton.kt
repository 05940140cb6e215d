package com.app.tgtg.customview

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The checkout's button that pays at once with the user's preferred payment method, showing what
 * the layout puts in it.
 */
class PreferredBuyButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    init {
        isClickable = true
        isFocusable = true
    }
}

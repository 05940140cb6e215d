package com.app.tgtg.customview

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The landing screen's "continue with ..." button for a sign-in provider: a clickable frame that
 * holds the provider's icon and label as laid out in XML.
 */
class LandingContinueButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    init {
        isClickable = true
        isFocusable = true
    }
}

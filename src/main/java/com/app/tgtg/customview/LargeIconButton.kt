package com.app.tgtg.customview

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/**
 * A large tappable choice: the icon and text the layout puts in it, tapped as one button.
 */
class LargeIconButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        isClickable = true
        isFocusable = true
    }
}

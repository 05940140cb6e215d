package com.app.tgtg.customview

import android.content.Context
import android.util.AttributeSet
import android.widget.ScrollView

/**
 * A scroll view whose content fades out at the bottom edge only, hinting that more text follows.
 */
class BottomFadingScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ScrollView(context, attrs, defStyleAttr) {

    init {
        isVerticalFadingEdgeEnabled = true
        setFadingEdgeLength((32 * resources.displayMetrics.density).toInt())
    }

    override fun getTopFadingEdgeStrength(): Float = 0f
}

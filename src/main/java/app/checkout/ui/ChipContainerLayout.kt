/*
 * A LinearLayout that can cap its measured height at maxHeight, and that caches views found by id
 * so repeated lookups skip the view-tree search.
 */
package app.checkout.ui

import android.content.Context
import android.view.View
import android.widget.LinearLayout

class ChipContainerLayout(context: Context) : LinearLayout(context) {

    /**
     * Holds only lookups that found a view; an id that is not found is searched again on every
     * call.
     */
    private val viewCache: MutableMap<Int, View> = mutableMapOf()

    var maxHeight = 0

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Only a positive maxHeight changes the spec. Example with maxHeight 300: EXACTLY 500
        // becomes EXACTLY 300, AT_MOST 200 stays AT_MOST 200, and UNSPECIFIED becomes AT_MOST 300.
        val newHeight = when {
            maxHeight > 0 -> {
                val height = MeasureSpec.getSize(heightMeasureSpec)
                when (MeasureSpec.getMode(heightMeasureSpec)) {
                    MeasureSpec.EXACTLY -> MeasureSpec.makeMeasureSpec(height.coerceAtMost(maxHeight), MeasureSpec.EXACTLY)
                    MeasureSpec.AT_MOST -> MeasureSpec.makeMeasureSpec(height.coerceAtMost(maxHeight), MeasureSpec.AT_MOST)
                    MeasureSpec.UNSPECIFIED -> MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST)
                    else -> heightMeasureSpec
                }
            }
            else -> heightMeasureSpec
        }
        super.onMeasure(widthMeasureSpec, newHeight)
    }

    /**
     * A cached view is returned even after it has been removed from this layout.
     */
    fun findCachedViewById(resourceId: Int): View? {
        var view = viewCache[resourceId]
        if (view == null) {
            view = findViewById(resourceId)
            if (view != null) {
                viewCache[resourceId] = view
            }
        }
        return view
    }
}

package com.app.tgtg.customview

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.app.tgtg.R

/**
 * A row of a settings menu: its title (the text view the layout puts in it), the current value
 * under it, and a red dot after the title when the row needs the user's attention.
 */
class MenuItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    val detailsView: TextView = TextView(context)

    init {
        isClickable = true
        isFocusable = true
        detailsView.id = R.id.menuItemDetails
        detailsView.setTextColor(ContextCompat.getColor(context, R.color.gray))
        detailsView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        detailsView.visibility = View.GONE
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        addView(detailsView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    /** The row's title: the first text view in it. */
    private val titleView: TextView?
        get() = (0 until childCount).map { getChildAt(it) }.firstOrNull { it is TextView && it !== detailsView } as TextView?

    fun setSubTitle(details: String?) = setDetails(details)

    /** Shows [details] under the title; empty details take no room. */
    fun setDetails(details: String?) {
        detailsView.text = details
        detailsView.visibility = if (details.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    /** Shows or hides the dot after the title. */
    fun setEmailBreadcrumb(show: Boolean) {
        val title = titleView ?: return
        if (show) {
            val size = (8 * resources.displayMetrics.density).toInt()
            val dot = GradientDrawable()
            dot.shape = GradientDrawable.OVAL
            dot.setColor(ContextCompat.getColor(context, R.color.warning_red))
            dot.setSize(size, size)
            title.compoundDrawablePadding = size
            title.setCompoundDrawablesWithIntrinsicBounds(null, null, dot, null)
        } else {
            title.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
        }
    }
}

/*
 * Draws the theme's list divider across a RecyclerView, inset by the same amount on both sides.
 * One divider goes at the top and one below each child currently attached.
 */
package app.checkout.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import androidx.recyclerview.widget.RecyclerView

class DividerItemDecoration(context: Context, private val leftInset: Int) : RecyclerView.ItemDecoration() {

    private val divider: Drawable

    init {
        // Reads android.R.attr.listDivider from the theme; a theme without it makes the !! throw.
        val a = context.obtainStyledAttributes(intArrayOf(android.R.attr.listDivider))
        divider = a.getDrawable(0)!!
        a.recycle()
    }

    override fun onDraw(c: Canvas, parent: RecyclerView) {
        // Example: a width of 1080, no padding and a leftInset of 72 give a divider from 72 to
        // 1008.
        val left = parent.paddingLeft + leftInset
        val right = parent.width - parent.paddingRight - leftInset
        val bottom = divider.intrinsicHeight
        divider.setBounds(left, 0, right, bottom)
        divider.draw(c)
        val childCount = parent.childCount
        for (i in 0 until childCount) {
            val child = parent.getChildAt(i)
            val params = child.layoutParams as RecyclerView.LayoutParams
            // A child with bottom 120 and bottomMargin 8 gets a divider from 128 to 128 plus the
            // divider's intrinsic height.
            val pos = child.bottom + params.bottomMargin
            divider.setBounds(left, pos, right, pos + divider.intrinsicHeight)
            divider.draw(c)
        }
    }
}

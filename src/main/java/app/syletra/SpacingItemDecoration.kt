package app.syletra

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Keeps border pixels around every card of the favourite prompt grid. */
class SpacingItemDecoration(private val border: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(border, border, border, border)
    }
}

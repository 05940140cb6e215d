/*
 * Runs once after the next layout pass, then grows the rating sheet by the height of the given
 * views and animates it to that size.
 */
package app.checkout.ui

import android.view.View
import android.view.ViewTreeObserver
import androidx.coordinatorlayout.widget.CoordinatorLayout
import app.util.NetworkUtils as ViewListUtils

class BottomSheetLayoutListener(private val minHeight: Int, private val view: CoordinatorLayout, private val sheet: RatingBottomSheet, private val items: List<View>) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        // Removing the listener first means later layout passes do not recompute or restart the
        // animation.
        view.viewTreeObserver.removeOnGlobalLayoutListener(this)
        val padding = ViewListUtils.totalHeight(items)
        // Example: a startHeight of 200 and a total of 150 give 350; a minHeight of 400 raises
        // this to 400.
        sheet.endHeight = (padding + sheet.startHeight).coerceAtLeast(minHeight)
        sheet.animateHeight(sheet.startHeight, sheet.endHeight, ClearViewsAction(items))
    }
}

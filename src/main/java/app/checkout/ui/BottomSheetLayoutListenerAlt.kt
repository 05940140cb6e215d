/*
 * Runs once after the next layout pass, then shrinks the rating sheet by the height of the given
 * views and animates it to that size.
 */
package app.checkout.ui

import android.view.View
import android.view.ViewTreeObserver
import androidx.coordinatorlayout.widget.CoordinatorLayout
import app.util.NetworkUtils as ViewListUtils

class BottomSheetLayoutListenerAlt(private val maxHeight: Int, private val view: CoordinatorLayout, private val sheet: RatingBottomSheet, private val items: List<View>) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        view.viewTreeObserver.removeOnGlobalLayoutListener(this)
        // Example: a startHeight of 600 minus a total of 250 gives 350; a maxHeight of 300 caps
        // this at 300.
        sheet.endHeight = (sheet.startHeight - ViewListUtils.totalHeight(items)).coerceAtMost(maxHeight)
        sheet.animateHeight(sheet.startHeight, sheet.endHeight, ResetRatingStarsLambda(sheet))
    }
}

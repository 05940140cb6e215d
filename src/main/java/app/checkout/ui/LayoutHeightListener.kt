/*
 * Once layout has run, computes a RatingBottomSheet's target height from the views' total height
 * plus its start height, raised to a minimum, and animates the sheet toward it.
 */
package app.checkout.ui

import android.view.View
import android.view.ViewTreeObserver
import androidx.coordinatorlayout.widget.CoordinatorLayout
import app.util.NetworkUtils

/** Calculates and animates sheet height to fit content */
internal class LayoutHeightListener(
    private val minHeight: Int,
    private val layout: CoordinatorLayout,
    private val sheet: RatingBottomSheet,
    private val views: List<View>
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        layout.viewTreeObserver.removeOnGlobalLayoutListener(this)
        
        // For example, views totalling 300 with startHeight 200 give 500; with minHeight 600 the
        // result becomes 600.
        var endHeight = NetworkUtils.totalHeight(views) + sheet.startHeight
        
        // 최소 높이 보장
        if (endHeight < minHeight) endHeight = minHeight
        
        // Set before animating because AdjustSheetHeight reads sheet.endHeight when it compares
        // content to screen height.
        sheet.endHeight = endHeight
        sheet.animateHeight(
            sheet.startHeight,
            sheet.endHeight,
            AdjustSheetHeight(views, sheet)
        )
    }
}

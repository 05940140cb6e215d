/*
 * Runs once after layout: it unregisters itself, then passes the header's measured height to
 * updateVerticalPadding for the scroll view.
 */
package app.manufacturer.details

import android.view.ViewTreeObserver
import android.widget.LinearLayout
import app.databinding.ManufacturerItemDetailsBinding

class ScrollToBottomListener(
    private val layout: LinearLayout,
    private val binding: ManufacturerItemDetailsBinding
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        // Removed first so that later layout passes do not repeat the padding.
        layout.viewTreeObserver.removeOnGlobalLayoutListener(this)
        androidx.activity.o_2.updateVerticalPadding(binding.itemViewScrollViewMnu, 0, binding.headerView.height, 7)
    }
}

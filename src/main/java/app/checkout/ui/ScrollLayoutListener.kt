package app.checkout.ui

import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import com.app.tgtg.customview.BottomFadingScrollView

/**
 * Once the popup has been laid out: a message too long for its room hides the cover image, so the
 * text gets that room. It listens only until that first layout.
 */
class ScrollLayoutListener(
    private val scrollView: BottomFadingScrollView,
    private val cover: ImageView
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        if (scrollView.height == 0) return
        scrollView.viewTreeObserver.removeOnGlobalLayoutListener(this)
        if (scrollView.canScrollVertically(1)) {
            cover.visibility = View.GONE
        }
    }
}

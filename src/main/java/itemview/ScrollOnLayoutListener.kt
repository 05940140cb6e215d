/*
 * On the first global layout, it unregisters itself so that it runs only once, then passes the
 * header container's measured height to o_2.updateVerticalPadding for the scroll view.
 */
package itemview

import android.view.ViewTreeObserver
import android.widget.LinearLayout
import androidx.activity.o_2
import databinding.ActivityItemViewBinding

internal class ScrollOnLayoutListener(
        val view: LinearLayout,
        val binding: ActivityItemViewBinding
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        view.getViewTreeObserver().removeOnGlobalLayoutListener(this)
        o_2.updateVerticalPadding(binding.itemViewScrollView, 0, binding.headerContainer.getHeight(), 7)
    }
}

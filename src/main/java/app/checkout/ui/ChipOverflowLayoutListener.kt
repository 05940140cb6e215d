/*
 * Runs once after layout and checks whether any part of the first and last chips is visible. If
 * either one is entirely hidden, it replaces all chips with payment-option icon views, one for
 * each resource id in iconResources.
 */
package app.checkout.ui

import android.graphics.Rect
import android.util.DisplayMetrics
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import java.util.HashSet

class ChipOverflowLayoutListener(private val container: LinearLayout, private val fragment: ManufactureOverviewFragment, private val iconResources: HashSet<Int>) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        // Removing itself first means the chip replacement below does not trigger a second check.
        container.viewTreeObserver.removeOnGlobalLayoutListener(this)
        val dp = DisplayMetrics()
        fragment.requireActivity().windowManager.defaultDisplay.getMetrics(dp)
        val r = Rect()
        val r2 = Rect()
        // Expects chips to hold at least one child, since getChildAt returns null when the
        // container is empty.
        val firstChild = fragment.binding.chips.getChildAt(0)
        val lastChild = fragment.binding.chips.getChildAt(fragment.binding.chips.childCount - 1)
        val firstVisible = firstChild.getLocalVisibleRect(r)
        val lastVisible = lastChild.getLocalVisibleRect(r2)
        if (!firstVisible || !lastVisible) {
            fragment.binding.chips.removeAllViews()
            // Icons follow the HashSet's unspecified iteration order. Each icon gets layout weight
            // 1, so they split the remaining space evenly.
            iconResources.forEach {
                val mark = PaymentOptionIconView(fragment.requireActivity(), it)
                mark.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f)
                fragment.binding.chips.addView(mark)
            }
        }
    }
}

package app.checkout

import android.graphics.Rect
import android.util.DisplayMetrics
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import app.checkout.ui.PaymentOptionIconView

class IconRowLayoutListener(
    private val layout: LinearLayout,
    private val fragment: EmbeddedCheckoutFragment,
    private val icons: HashSet<Int>
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        // Removed first so this runs once; the views added below would otherwise trigger another
        // layout pass and call it again.
        layout.viewTreeObserver.removeOnGlobalLayoutListener(this)

        val displayMetrics = DisplayMetrics()
        fragment.requireActivity().windowManager.defaultDisplay.getMetrics(displayMetrics)

        // Check if the first and last child view of the row is visible for the screen size
        // If the child views are too wide, remove all, and assign the icons with weight sum - this should "pin" both ends to the sides
        val screenBounds = Rect()
        val lastChildVisibleBounds = Rect()

        val firstChild = fragment.binding!!.iconRow.getChildAt(0)
        // The row must have at least one child. Only the first and last are tested, because
        // clipping shows at the ends.
        val lastChild = fragment.binding!!.iconRow.getChildAt(fragment.binding!!.iconRow.childCount - 1)

        if (!firstChild.getLocalVisibleRect(screenBounds) || !lastChild.getLocalVisibleRect(lastChildVisibleBounds)) {
            fragment.binding!!.iconRow.removeAllViews()

            icons.forEach {
                val iconView = PaymentOptionIconView(fragment.requireActivity(), it)

                // A weight of 1 per icon spreads the leftover width evenly. HashSet iteration
                // gives no fixed icon order.
                iconView.layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT, 1.0F
                )

                fragment.binding!!.iconRow.addView(iconView)
            }
        }
    }
}

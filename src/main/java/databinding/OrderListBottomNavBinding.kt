/*
 * Binds the order list's totals bar: an arrow, a title and a bag count under a LinearLayout root.
 */
package databinding

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.app.tgtg.R

/**
 * The totals bar of R.layout.activity_order_list.
 */
class OrderListBottomNavBinding(
    val root: LinearLayout,
    @JvmField val dropDownArrow: ImageView,
    @JvmField val headerTitle: TextView,
    @JvmField val totalBagsText: TextView,
) {
    companion object {
        @JvmStatic
        fun bind(view: View): OrderListBottomNavBinding {
            fun <T : View> find(id: Int): T = view.findViewById(id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            // Lookups run in argument order, so the first absent ID is the one named in the
            // exception; a child of a different class than its parameter fails with a
            // ClassCastException.
            return OrderListBottomNavBinding(
                view as LinearLayout,
                find(R.id.dropDownArrow),
                find(R.id.headerTitle),
                find(R.id.totalBagsText),
            )
        }
    }
}

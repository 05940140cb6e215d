/*
 * Binds an already inflated order layout to its one list. There is no inflate here, so the caller
 * inflates the view and passes its root, which must be a FrameLayout.
 */
package app.databinding

import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.app.tgtg.R

/**
 * Views of R.layout.order_manufacturer, the parcel order screen.
 */
class OrderBinding(
    val root: FrameLayout,
    @JvmField val rvOrder: RecyclerView,
) {
    companion object {
        @JvmStatic
        fun bind(view: View): OrderBinding {
            // A missing rvOrder throws a NullPointerException naming the id.
            fun <T : View> find(id: Int): T = view.findViewById(id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            return OrderBinding(
                view as FrameLayout,
                find(R.id.rvOrder),
            )
        }
    }
}

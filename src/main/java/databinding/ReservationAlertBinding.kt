/*
 * Binds the reservation alert row's icon and three texts, and hands the LinearLayout root to the
 * ViewDataBinding constructor instead of keeping it as a property of its own.
 */
package databinding

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import com.app.tgtg.R

/**
 * Views of R.layout.item_reservation_alert_view_layout.
 */
class ReservationAlertBinding(
    root: LinearLayout,
    @JvmField val ivAlertIcon: ImageView,
    @JvmField val tvDescriptionBadgeTitleNextOrder: TextView,
    @JvmField val tvReservationDescription: TextView,
    @JvmField val tvReservationDescriptionTitle: TextView,
) : ViewDataBinding(null, root, 0) {
    companion object {
        @JvmStatic
        fun bind(view: View): ReservationAlertBinding {
            fun <T : View> find(id: Int): T = view.findViewById(id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            // The three TextViews share one type, so argument order alone maps each ID to its
            // field; a root of another type fails the cast with a ClassCastException.
            return ReservationAlertBinding(
                view as LinearLayout,
                find(R.id.ivAlertIcon),
                find(R.id.tvDescriptionBadgeTitleNextOrder),
                find(R.id.tvReservationDescription),
                find(R.id.tvReservationDescriptionTitle),
            )
        }
    }
}

/*
 * Wraps the donation card. inflate creates R.layout.discover_donation_view under an optional
 * parent, and bind returns the CardView root with its button and title.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.app.tgtg.R

/**
 * Views of R.layout.discover_donation_view, the donation card.
 */
class DiscoverDonationBinding(
    val root: CardView,
    @JvmField val button: Button,
    @JvmField val title: TextView,
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): DiscoverDonationBinding {
            val view = inflater.inflate(R.layout.discover_donation_view, parent, false)
            if (attachToParent) parent?.addView(view)
            return bind(view)
        }

        @JvmStatic
        fun bind(view: View): DiscoverDonationBinding {
            // Each lookup throws NullPointerException naming the missing ID, so a layout change
            // that drops R.id.button or R.id.title fails at bind time rather than later.
            fun <T : View> find(id: Int): T = view.findViewById(id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            return DiscoverDonationBinding(
                view as CardView,
                find(R.id.button),
                find(R.id.title),
            )
        }
    }
}

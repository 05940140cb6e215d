/*
 * Binds the rate-order card: its store and title texts, star row, contact button, and a sliding
 * header and content. inflate builds the card, adds it to parent if asked, and always ends in
 * bind, which finds all six children by ID.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.app.tgtg.R

/**
 * Views of R.layout.rate_order_card.
 */
class RateOrderCardBinding(
    val root: FrameLayout,
    @JvmField val rateOrderContactUs: Button,
    @JvmField val rateOrderStars: LinearLayout,
    @JvmField val rateOrderStore: TextView,
    @JvmField val rateOrderTitle: TextView,
    @JvmField val slidingContent: LinearLayout,
    @JvmField val slidingHeader: LinearLayout,
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): RateOrderCardBinding {
            val view = inflater.inflate(R.layout.rate_order_card, parent, false)
            // When attachToParent is true but parent is null, nothing is added and the card stays
            // unattached without an error.
            if (attachToParent) parent?.addView(view)
            return bind(view)
        }

        @JvmStatic
        fun bind(view: View): RateOrderCardBinding {
            fun <T : View> find(id: Int): T = view.findViewById(id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            // The root must be a FrameLayout; slidingContent, slidingHeader and rateOrderStars are
            // all LinearLayouts, so only their argument order keeps them apart.
            return RateOrderCardBinding(
                view as FrameLayout,
                find(R.id.rateOrderContactUs),
                find(R.id.rateOrderStars),
                find(R.id.rateOrderStore),
                find(R.id.rateOrderTitle),
                find(R.id.slidingContent),
                find(R.id.slidingHeader),
            )
        }
    }
}

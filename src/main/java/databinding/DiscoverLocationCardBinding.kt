/*
 * Wraps a FrameLayout card holding one DiscoverLocationView found by R.id.locationCard. inflate
 * creates the card, and bind connects to an existing one.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.app.tgtg.R
import com.app.tgtg.customview.DiscoverLocationView

/**
 * Views of R.layout.discover_location_card.
 */
class DiscoverLocationCardBinding(
    val root: FrameLayout,
    @JvmField val locationCard: DiscoverLocationView,
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): DiscoverLocationCardBinding {
            // Inflating detached keeps the returned view the card root rather than parent.
            val view = inflater.inflate(R.layout.discover_location_card, parent, false)
            if (attachToParent) parent?.addView(view)
            return bind(view)
        }

        @JvmStatic
        fun bind(view: View): DiscoverLocationCardBinding {
            // If the view under R.id.locationCard is not a DiscoverLocationView, binding fails
            // with ClassCastException instead of NullPointerException.
            fun <T : View> find(id: Int): T = view.findViewById(id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            return DiscoverLocationCardBinding(
                view as FrameLayout,
                find(R.id.locationCard),
            )
        }
    }
}

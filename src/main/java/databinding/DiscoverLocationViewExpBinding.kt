/*
 * Holds the same five view references as DiscoverLocationViewBinding, but for
 * R.layout.discover_location_view_exp. Both layouts must therefore keep the IDs
 * discoverLocationPicker, distanceText, locationIcon and locationText, plus a LinearLayout root.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.app.tgtg.R

/**
 * Views of R.layout.discover_location_view_exp, the location bar of DiscoverLocationView.
 */
class DiscoverLocationViewExpBinding(
    val root: LinearLayout,
    @JvmField val discoverLocationPicker: LinearLayout,
    @JvmField val distanceText: TextView,
    @JvmField val locationIcon: ImageView,
    @JvmField val locationText: TextView,
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): DiscoverLocationViewExpBinding {
            // The parent is used for layout params only, and attaching waits for the
            // attachToParent check, so a null parent is skipped.
            val view = inflater.inflate(R.layout.discover_location_view_exp, parent, false)
            if (attachToParent) parent?.addView(view)
            return bind(view)
        }

        @JvmStatic
        fun bind(view: View): DiscoverLocationViewExpBinding {
            // The view type is taken from the constructor slot, for example LinearLayout for
            // discoverLocationPicker, so a type change in the layout fails here.
            fun <T : View> find(id: Int): T = view.findViewById(id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            return DiscoverLocationViewExpBinding(
                view as LinearLayout,
                find(R.id.discoverLocationPicker),
                find(R.id.distanceText),
                find(R.id.locationIcon),
                find(R.id.locationText),
            )
        }
    }
}

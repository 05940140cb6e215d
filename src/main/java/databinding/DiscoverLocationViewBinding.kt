/*
 * Gives DiscoverLocationView the location bar's picker row, icon and two text views. inflate
 * creates R.layout.discover_location_view and optionally adds it to parent. bind then casts the
 * root to LinearLayout and finds each child by ID.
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
 * Views of R.layout.discover_location_view, the location bar of DiscoverLocationView.
 */
class DiscoverLocationViewBinding(
    val root: LinearLayout,
    @JvmField val discoverLocationPicker: LinearLayout,
    @JvmField val distanceText: TextView,
    @JvmField val locationIcon: ImageView,
    @JvmField val locationText: TextView,
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): DiscoverLocationViewBinding {
            val view = inflater.inflate(R.layout.discover_location_view, parent, false)
            if (attachToParent) parent?.addView(view)
            // bind receives the inflated root, never parent, whether or not the view was attached.
            return bind(view)
        }

        @JvmStatic
        fun bind(view: View): DiscoverLocationViewBinding {
            // Lookups start at the root, so the IDs must be inside this layout, and views
            // elsewhere in parent are not searched.
            fun <T : View> find(id: Int): T = view.findViewById(id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            return DiscoverLocationViewBinding(
                view as LinearLayout,
                find(R.id.discoverLocationPicker),
                find(R.id.distanceText),
                find(R.id.locationIcon),
                find(R.id.locationText),
            )
        }
    }
}

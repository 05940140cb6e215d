/*
 * Gives typed access to R.layout.discover_not_live_here_view. Under a LinearLayout root, bind
 * finds by ID two buttons, a title and subtext, and the Instagram icon, title, description and
 * line.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.app.tgtg.R

/**
 * Views of R.layout.discover_not_live_here_view.
 */
class DiscoverNotLiveHereViewBinding(
    val root: LinearLayout,
    @JvmField val btnChangeLocation: Button,
    @JvmField val btnFollowOnInsta: Button,
    @JvmField val instaDescription: TextView,
    @JvmField val instaIcon: ImageView,
    @JvmField val instaLine: View,
    @JvmField val instaTitle: TextView,
    @JvmField val subtext: TextView,
    @JvmField val title: TextView,
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): DiscoverNotLiveHereViewBinding {
            // attachToRoot stays false so the inflater returns the layout root, and the next line
            // attaches it when asked and when parent is non-null.
            val view = inflater.inflate(R.layout.discover_not_live_here_view, parent, false)
            if (attachToParent) parent?.addView(view)
            return bind(view)
        }

        @JvmStatic
        fun bind(view: View): DiscoverNotLiveHereViewBinding {
            // instaLine is requested as a plain View, so any view type under R.id.instaLine binds,
            // while every other slot needs its declared type.
            fun <T : View> find(id: Int): T = view.findViewById(id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            return DiscoverNotLiveHereViewBinding(
                view as LinearLayout,
                find(R.id.btnChangeLocation),
                find(R.id.btnFollowOnInsta),
                find(R.id.instaDescription),
                find(R.id.instaIcon),
                find(R.id.instaLine),
                find(R.id.instaTitle),
                find(R.id.subtext),
                find(R.id.title),
            )
        }
    }
}

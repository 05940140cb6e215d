/*
 * Gives typed access to the carousel's RecyclerView and its dots row. The binding can come from a
 * fresh inflation or from an existing view whose root is a LinearLayout.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.app.tgtg.R

/**
 * Views of R.layout.discover_carousel.
 */
class DiscoverCarouselBinding(
    val root: LinearLayout,
    @JvmField val dotsContainer: LinearLayout,
    @JvmField val recyclerView: RecyclerView,
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): DiscoverCarouselBinding {
            // Passing parent with attachToRoot false lets the parent's layout type build the
            // root's layout params, while the return value stays the inflated root.
            val view = inflater.inflate(R.layout.discover_carousel, parent, false)
            if (attachToParent) parent?.addView(view)
            return bind(view)
        }

        @JvmStatic
        fun bind(view: View): DiscoverCarouselBinding {
            fun <T : View> find(id: Int): T = view.findViewById(id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            return DiscoverCarouselBinding(
                view as LinearLayout,
                find(R.id.dotsContainer),
                find(R.id.recyclerView),
            )
        }
    }
}

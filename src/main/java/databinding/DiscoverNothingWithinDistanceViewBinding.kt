/*
 * Wraps the nothing-within-distance message: the LinearLayout root and its spacer, subtext and
 * title TextViews. The binding is obtained by inflate or by bind on an existing view.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.app.tgtg.R

/**
 * Views of R.layout.discover_nothing_within_distance_view.
 */
class DiscoverNothingWithinDistanceViewBinding(
    val root: LinearLayout,
    @JvmField val spacer: TextView,
    @JvmField val subtext: TextView,
    @JvmField val title: TextView,
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): DiscoverNothingWithinDistanceViewBinding {
            // A non-null parent only supplies layout params here, and attaching waits for the
            // attachToParent check.
            val view = inflater.inflate(R.layout.discover_nothing_within_distance_view, parent, false)
            if (attachToParent) parent?.addView(view)
            return bind(view)
        }

        @JvmStatic
        fun bind(view: View): DiscoverNothingWithinDistanceViewBinding {
            // spacer is bound as a TextView, so the view under R.id.spacer must be one or binding
            // throws ClassCastException.
            fun <T : View> find(id: Int): T = view.findViewById(id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            return DiscoverNothingWithinDistanceViewBinding(
                view as LinearLayout,
                find(R.id.spacer),
                find(R.id.subtext),
                find(R.id.title),
            )
        }
    }
}

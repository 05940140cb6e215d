/*
 * Creates or binds the careers card views. The root must be a CardView, and the two job text views
 * are found by ID under it.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.app.tgtg.R

/**
 * Views of R.layout.discover_careers, the careers card.
 */
class DiscoverCareersBinding(
    val root: CardView,
    @JvmField val tvJobContext: TextView,
    @JvmField val tvJobHeadline: TextView,
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): DiscoverCareersBinding {
            // Inflated detached so that inflate returns the card, not parent. With attachToParent
            // true and a null parent, nothing is attached and no error is raised.
            val view = inflater.inflate(R.layout.discover_careers, parent, false)
            if (attachToParent) parent?.addView(view)
            return bind(view)
        }

        @JvmStatic
        fun bind(view: View): DiscoverCareersBinding {
            fun <T : View> find(id: Int): T = view.findViewById(id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            return DiscoverCareersBinding(
                view as CardView,
                find(R.id.tvJobContext),
                find(R.id.tvJobHeadline),
            )
        }
    }
}

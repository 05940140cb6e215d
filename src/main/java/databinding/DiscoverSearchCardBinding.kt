/*
 * Binds only the search card's CardView root. No child views are looked up, so bind succeeds for
 * any CardView and throws ClassCastException for anything else.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.cardview.widget.CardView
import com.app.tgtg.R

/**
 * R.layout.discover_search_card, the search card of the discover list.
 */
class DiscoverSearchCardBinding(
    val root: CardView,
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): DiscoverSearchCardBinding {
            // Inflates detached so the returned binding wraps the card itself, then adds it to
            // parent only when asked.
            val view = inflater.inflate(R.layout.discover_search_card, parent, false)
            if (attachToParent) parent?.addView(view)
            return bind(view)
        }

        @JvmStatic
        fun bind(view: View): DiscoverSearchCardBinding {
            fun <T : View> find(id: Int): T = view.findViewById(id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            return DiscoverSearchCardBinding(
                view as CardView,
            )
        }
    }
}

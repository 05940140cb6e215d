/*
 * Binds the empty recommendation card's title, description, subtext and button under a
 * LinearLayout root; inflate creates the card and defers to bind.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.app.tgtg.R

/**
 * Views of R.layout.recommendation_empty_card.
 */
class RecommendationEmptyCardBinding(
    val root: LinearLayout,
    @JvmField val bucketTitle: TextView,
    @JvmField val button: Button,
    @JvmField val description: TextView,
    @JvmField val subtext: TextView,
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): RecommendationEmptyCardBinding {
            // The parent, when given, supplies the root's layout params; the next line attaches
            // the view only if attachToParent is true and parent is not null.
            val view = inflater.inflate(R.layout.recommendation_empty_card, parent, false)
            if (attachToParent) parent?.addView(view)
            return bind(view)
        }

        @JvmStatic
        fun bind(view: View): RecommendationEmptyCardBinding {
            fun <T : View> find(id: Int): T = view.findViewById(id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            // bucketTitle, description and subtext are all TextViews, so only their positions here
            // keep them apart.
            return RecommendationEmptyCardBinding(
                view as LinearLayout,
                find(R.id.bucketTitle),
                find(R.id.button),
                find(R.id.description),
                find(R.id.subtext),
            )
        }
    }
}

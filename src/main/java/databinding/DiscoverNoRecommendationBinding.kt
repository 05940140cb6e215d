/*
 * Binds the empty-recommendation card: a FrameLayout root with one RecommendationEmptyCard under
 * R.id.emptyCard. The binding is made by inflate or by bind on an existing view.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.app.tgtg.R
import com.app.tgtg.customview.RecommendationEmptyCard

/**
 * Views of R.layout.discover_no_recommendation.
 */
class DiscoverNoRecommendationBinding(
    val root: FrameLayout,
    @JvmField val emptyCard: RecommendationEmptyCard,
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): DiscoverNoRecommendationBinding {
            // Inflates with parent only for layout params, and attaching happens separately, so
            // the returned binding always wraps the layout root.
            val view = inflater.inflate(R.layout.discover_no_recommendation, parent, false)
            if (attachToParent) parent?.addView(view)
            return bind(view)
        }

        @JvmStatic
        fun bind(view: View): DiscoverNoRecommendationBinding {
            // A missing emptyCard throws NullPointerException with its resource name.
            fun <T : View> find(id: Int): T = view.findViewById(id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            return DiscoverNoRecommendationBinding(
                view as FrameLayout,
                find(R.id.emptyCard),
            )
        }
    }
}

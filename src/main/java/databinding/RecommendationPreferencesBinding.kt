/*
 * Binds the recommendation preferences row, exposing only its edit button under a LinearLayout
 * root.
 */
package databinding

import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import com.app.tgtg.R

/**
 * Views of R.layout.discover_recommendation_preferences.
 */
class RecommendationPreferencesBinding(
    val root: LinearLayout,
    @JvmField val btnEdit: Button,
) {
    companion object {
        @JvmStatic
        fun bind(view: View): RecommendationPreferencesBinding {
            fun <T : View> find(id: Int): T = view.findViewById(id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            // Fails with a ClassCastException if the root is not a LinearLayout, or a
            // NullPointerException if btnEdit is absent.
            return RecommendationPreferencesBinding(
                view as LinearLayout,
                find(R.id.btnEdit),
            )
        }
    }
}

package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.app.tgtg.R

/**
 * The heart of R.layout.favorite_icon_view, merged into its FavoriteIconView.
 */
class FavoriteIconBinding(
    val root: ViewGroup,
    @JvmField val icon: ImageView,
) {
    companion object {
        /** The layout's root is a <merge>: its views go straight into [parent]. */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup): FavoriteIconBinding {
            inflater.inflate(R.layout.favorite_icon_view, parent)
            return bind(parent)
        }

        @JvmStatic
        fun bind(view: View): FavoriteIconBinding {
            fun <T : View> find(id: Int): T = view.findViewById(id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            return FavoriteIconBinding(
                view as ViewGroup,
                find(R.id.icon),
            )
        }
    }
}

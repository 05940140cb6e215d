/*
 * Wraps the header layout's root LinearLayout and its body text. inflate() creates the view
 * detached, adds it to the parent only when asked, then bind() looks up the text view and throws
 * NullPointerException with the id's resource name if the layout lacks it.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import com.app.tgtg.R

/**
 * Views of R.layout.auto_favorite_header, the header of the auto-favourites list.
 */
class AutoFavoriteHeaderBinding(
    root: LinearLayout,
    @JvmField val autoFavoriteBody: TextView,
) : ViewDataBinding(null, root, 0) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): AutoFavoriteHeaderBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): AutoFavoriteHeaderBinding {
            // Inflating with false and adding afterwards means the inflated root, not the parent,
            // reaches bind(). With a null parent nothing is added.
            val view = inflater.inflate(R.layout.auto_favorite_header, parent, false)
            if (attachToParent) parent?.addView(view)
            return bind(view)
        }

        @JvmStatic
        fun bind(view: View): AutoFavoriteHeaderBinding {
            fun <T : View> find(id: Int): T = view.findViewById(id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            return AutoFavoriteHeaderBinding(
                view as LinearLayout,
                find(R.id.autoFavoriteBody),
            )
        }
    }
}

/*
 * Binds the toolbar's back button and title under a LinearLayout root.
 */
package databinding

import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import com.app.tgtg.R

/**
 * The back button and title of R.layout.toolbar_layout.
 */
class ToolbarLayoutBinding(
    val root: LinearLayout,
    @JvmField val btnBack: ImageButton,
    @JvmField val toolbarTitle: TextView,
) {
    companion object {
        @JvmStatic
        fun bind(view: View): ToolbarLayoutBinding {
            fun <T : View> find(id: Int): T = view.findViewById(id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            // Throws a ClassCastException for any other root type, or a NullPointerException
            // naming btnBack or toolbarTitle if one is absent.
            return ToolbarLayoutBinding(
                view as LinearLayout,
                find(R.id.btnBack),
                find(R.id.toolbarTitle),
            )
        }
    }
}

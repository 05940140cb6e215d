/*
 * Binds the toolbar views of an inflated layout. bind casts the root to a LinearLayout, then looks
 * up the back button and the title by id.
 */
package widgets

import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import com.app.tgtg.R

/**
 * The toolbar of R.layout.help_desk_chose_topic.
 */
class ToolbarBinding(
    val root: LinearLayout,
    @JvmField val ivToolbarBack: ImageButton,
    @JvmField val title: TextView,
) {
    companion object {
        @JvmStatic
        fun bind(view: View): ToolbarBinding {
            // Throws NullPointerException with the missing id's resource name instead of returning
            // null, so both view fields are always non-null.
            fun <T : View> find(id: Int): T = view.findViewById(id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            return ToolbarBinding(
                view as LinearLayout,
                find(R.id.ivToolbarBack),
                find(R.id.title),
            )
        }
    }
}

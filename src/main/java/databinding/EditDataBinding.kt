package databinding

import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import com.app.tgtg.R

/**
 * Views of R.layout.edit_data that the edit-data steps read.
 */
class EditDataBinding(
    val root: FrameLayout,
    @JvmField val progressBar: ProgressBar,
) {
    companion object {
        @JvmStatic
        fun bind(view: View): EditDataBinding {
            fun <T : View> find(id: Int): T = view.findViewById(id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            return EditDataBinding(
                view as FrameLayout,
                find(R.id.progressBar),
            )
        }
    }
}

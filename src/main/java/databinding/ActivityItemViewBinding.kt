package databinding

import android.view.View
import android.widget.FrameLayout
import androidx.core.widget.NestedScrollView
import com.app.tgtg.R

/**
 * Views of R.layout.activity_item_view that the item screen scrolls.
 */
class ActivityItemViewBinding(
    val root: NestedScrollView,
    @JvmField val headerContainer: FrameLayout,
    @JvmField val itemViewScrollView: NestedScrollView,
) {
    companion object {
        @JvmStatic
        fun bind(view: View): ActivityItemViewBinding {
            fun <T : View> find(id: Int): T = view.findViewById(id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            return ActivityItemViewBinding(
                view as NestedScrollView,
                find(R.id.headerContainer),
                view as NestedScrollView,
            )
        }
    }
}

package app.databinding

import android.view.View
import android.widget.FrameLayout
import androidx.core.widget.NestedScrollView
import com.app.tgtg.R

/**
 * Views of R.layout.manufacturer_item_details_view that the parcel item screen scrolls.
 */
class ManufacturerItemDetailsBinding(
    val root: NestedScrollView,
    @JvmField val headerView: FrameLayout,
    @JvmField val itemViewScrollViewMnu: NestedScrollView,
) {
    companion object {
        @JvmStatic
        fun bind(view: View): ManufacturerItemDetailsBinding {
            fun <T : View> find(id: Int): T = view.findViewById(id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            return ManufacturerItemDetailsBinding(
                view as NestedScrollView,
                find(R.id.headerView),
                view as NestedScrollView,
            )
        }
    }
}

package app.databinding

import android.view.View
import android.widget.FrameLayout
import com.app.tgtg.R

/**
 * R.layout.manufacturer_items: the frame whose colour follows the parcel list load.
 */
class ManufacturerItemsBinding(
    val root: FrameLayout,
    @JvmField val contentContainer: FrameLayout,
) {
    companion object {
        @JvmStatic
        fun bind(view: View): ManufacturerItemsBinding {
            fun <T : View> find(id: Int): T = view.findViewById(id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            return ManufacturerItemsBinding(
                view as FrameLayout,
                view as FrameLayout,
            )
        }
    }
}

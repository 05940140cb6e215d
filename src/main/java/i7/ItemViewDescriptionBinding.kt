package i7

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

/**
 * Views of R.layout.item_view_description, as DescriptionModuleView binds them.
 */
class ItemViewDescriptionBinding(
    @JvmField val allergensBtn: RelativeLayout,
    @JvmField val description: TextView,
    val root: RelativeLayout,
    @JvmField val genericDescriptionLayout: LinearLayout,
    @JvmField val genericManufacturerDescriptionLayout: TextView,
    @JvmField val itemDescriptionLayout: RelativeLayout,
    @JvmField val readMoreChevron: ImageView,
    @JvmField val typeLayout: LinearLayout,
)

/*
 * Holds the views of the parcel item screen, whose root is a MotionLayout. Unlike the row bindings
 * here, it does not extend ViewDataBinding and keeps root as its own property. inflate() always
 * inflates without a parent, then bind() looks up twenty-one child views by id and throws
 * NullPointerException naming the first id, in argument order, that it cannot find.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.core.widget.NestedScrollView
import app.views.ExpandableSection
import com.app.tgtg.R
import com.app.tgtg.activities.itemview.modules.DescriptionModuleView

/**
 * Views of R.layout.manufacturer_item_details, the parcel item screen: its header, the details it
 * scrolls, the toolbar the header collapses into and the sticky footer with the buy button.
 */
class ManufacturerItemDetailsBinding(
    val root: MotionLayout,
    @JvmField val aboutSectionMnu: ExpandableSection,
    @JvmField val animatedView: MotionLayout,
    @JvmField val btnPositiveMnu: Button,
    @JvmField val deliveryTvMnu: TextView,
    @JvmField val descriptionModuleMnu: DescriptionModuleView,
    @JvmField val detailsContentMnu: LinearLayout,
    @JvmField val fomoBanner: LinearLayout,
    @JvmField val fomoTimerText: TextView,
    @JvmField val headerView: FrameLayout,
    @JvmField val ibBackContainerMnu: FrameLayout,
    @JvmField val ibShareContainerMnu: FrameLayout,
    @JvmField val itemNameTopTvMnu: TextView,
    @JvmField val itemNameTvMnu: TextView,
    @JvmField val itemViewScrollViewMnu: NestedScrollView,
    @JvmField val ivCoverMnu: ImageView,
    @JvmField val priceTvMnu: TextView,
    @JvmField val progressBarMnu: ProgressBar,
    @JvmField val stickyFooter: LinearLayout,
    @JvmField val stockTvMnu: TextView,
    @JvmField val storeDescriptionTvMnu: TextView,
    @JvmField val storeNameTvMnu: TextView,
    @JvmField val toolbarLayout: FrameLayout,
) {
    companion object {
        /**
         * There is no parent or attach option, so the screen is created detached and the caller
         * must attach it. With a null parent, the root's XML layout params are not applied.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ManufacturerItemDetailsBinding =
            bind(inflater.inflate(R.layout.manufacturer_item_details, null, false))

        @JvmStatic
        fun bind(view: View): ManufacturerItemDetailsBinding {
            // Searches the whole screen tree from the root, so an id used twice returns whichever
            // match findViewById reaches first.
            fun <T : View> find(id: Int): T = view.findViewById(id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            // animatedView receives the root itself rather than a lookup, so root and animatedView
            // are one MotionLayout, and a change made through either shows on the other.
            return ManufacturerItemDetailsBinding(
                view as MotionLayout,
                find(R.id.aboutSectionMnu),
                view,
                find(R.id.btnPositiveMnu),
                find(R.id.deliveryTvMnu),
                find(R.id.descriptionModuleMnu),
                find(R.id.detailsContentMnu),
                find(R.id.fomoBanner),
                find(R.id.fomoTimerText),
                find(R.id.headerView),
                find(R.id.ibBackContainerMnu),
                find(R.id.ibShareContainerMnu),
                find(R.id.itemNameTopTvMnu),
                find(R.id.itemNameTvMnu),
                find(R.id.itemViewScrollViewMnu),
                find(R.id.ivCoverMnu),
                find(R.id.priceTvMnu),
                find(R.id.progressBarMnu),
                find(R.id.stickyFooter),
                find(R.id.stockTvMnu),
                find(R.id.storeDescriptionTvMnu),
                find(R.id.storeNameTvMnu),
                find(R.id.toolbarLayout),
            )
        }
    }
}

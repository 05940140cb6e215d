/*
 * Holds the CardView root of the parcel row and its seventeen child views, each fetched by id.
 * inflate() inflates detached, adds the row to the parent only when asked, then binds, and bind()
 * can also wrap a row inflated elsewhere. A layout missing any of these ids makes bind() throw.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.databinding.ViewDataBinding
import com.app.tgtg.R

/**
 * Views of R.layout.list_item_manufacturer, one parcel row.
 */
class ListItemManufacturerBinding(
    root: CardView,
    @JvmField val actionButton: Button,
    @JvmField val additionalContent: LinearLayout,
    @JvmField val background: FrameLayout,
    @JvmField val badgeNew: TextView,
    @JvmField val clickArea: View,
    @JvmField val ivCoverAlpha: View,
    @JvmField val ivLastChange: ImageView,
    @JvmField val ivLogoAlpha: View,
    @JvmField val ivStoreCoverImage: ImageView,
    @JvmField val ivStoreLogo: ImageView,
    @JvmField val ivStoreLogoAlpha: View,
    @JvmField val tooltip: LinearLayout,
    @JvmField val tvDeliveryInfo: TextView,
    @JvmField val tvOriginalPrice: TextView,
    @JvmField val tvPickupTime: TextView,
    @JvmField val tvPrice: TextView,
    @JvmField val tvStatus: TextView,
) : ViewDataBinding(null, root, 0) {
    companion object {
        /**
         * Same as inflating with no parent: the row is neither attached nor given layout params
         * from a parent.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ListItemManufacturerBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ListItemManufacturerBinding {
            // Passing the parent with attach false lets the root take its layout params from the
            // parent, yet returns the row itself for bind().
            val view = inflater.inflate(R.layout.list_item_manufacturer, parent, false)
            if (attachToParent) parent?.addView(view)
            return bind(view)
        }

        @JvmStatic
        fun bind(view: View): ListItemManufacturerBinding {
            // A view of another class under one of these ids fails with ClassCastException when
            // the constructor argument is cast to its parameter type.
            fun <T : View> find(id: Int): T = view.findViewById(id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            // Arguments pair with fields by position, not name, so their order must match the
            // constructor. A root that is not a CardView throws ClassCastException.
            return ListItemManufacturerBinding(
                view as CardView,
                find(R.id.actionButton),
                find(R.id.additionalContent),
                find(R.id.background),
                find(R.id.badgeNew),
                find(R.id.clickArea),
                find(R.id.ivCoverAlpha),
                find(R.id.ivLastChange),
                find(R.id.ivLogoAlpha),
                find(R.id.ivStoreCoverImage),
                find(R.id.ivStoreLogo),
                find(R.id.ivStoreLogoAlpha),
                find(R.id.tooltip),
                find(R.id.tvDeliveryInfo),
                find(R.id.tvOriginalPrice),
                find(R.id.tvPickupTime),
                find(R.id.tvPrice),
                find(R.id.tvStatus),
            )
        }
    }
}

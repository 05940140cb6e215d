/*
 * Holds the CardView root of one discover-list row and eighteen child views looked up by id, among
 * them the custom FavoriteIconView. inflate() builds the row detached, adds it to the parent when
 * asked, then calls bind(), and bind() also wraps a row inflated elsewhere. Any id absent from the
 * layout makes bind() throw NullPointerException naming that id.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.databinding.ViewDataBinding
import com.app.tgtg.R
import com.app.tgtg.customview.FavoriteIconView

/**
 * Views of R.layout.list_item_view, one item row of the discover lists.
 */
class ListItemViewBinding(
    root: CardView,
    @JvmField val distance: TextView,
    @JvmField val distanceSeparator: TextView,
    @JvmField val favIcon: FavoriteIconView,
    @JvmField val itemInfo: LinearLayout,
    @JvmField val itemName: TextView,
    @JvmField val itemRating: TextView,
    @JvmField val ivStoreCoverImage: ImageView,
    @JvmField val ivStoreLogo: ImageView,
    @JvmField val lastChance: TextView,
    @JvmField val newBadge: TextView,
    @JvmField val originalPrice: TextView,
    @JvmField val pickupTime: TextView,
    @JvmField val price: TextView,
    @JvmField val ratingIcon: ImageView,
    @JvmField val space: Space,
    @JvmField val stockBackground: FrameLayout,
    @JvmField val stockLabel: TextView,
    @JvmField val storeName: TextView,
) : ViewDataBinding(null, root, 0) {
    companion object {
        /**
         * Inflates with a null parent and no attaching, so the layout params declared on the XML
         * root are not applied to the row.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ListItemViewBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ListItemViewBinding {
            val view = inflater.inflate(R.layout.list_item_view, parent, false)
            // Adding by hand after inflating detached gives the same tree as attaching, but keeps
            // the returned view the row itself, which bind() needs.
            if (attachToParent) parent?.addView(view)
            return bind(view)
        }

        @JvmStatic
        fun bind(view: View): ListItemViewBinding {
            // A missing id throws before the binding is constructed, so no half-filled binding is
            // ever returned.
            fun <T : View> find(id: Int): T = view.findViewById(id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            // Arguments are positional, so swapping two of the same view type, such as price and
            // originalPrice, still compiles but wires the wrong views.
            return ListItemViewBinding(
                view as CardView,
                find(R.id.distance),
                find(R.id.distanceSeparator),
                find(R.id.favIcon),
                find(R.id.itemInfo),
                find(R.id.itemName),
                find(R.id.itemRating),
                find(R.id.ivStoreCoverImage),
                find(R.id.ivStoreLogo),
                find(R.id.lastChance),
                find(R.id.newBadge),
                find(R.id.originalPrice),
                find(R.id.pickupTime),
                find(R.id.price),
                find(R.id.ratingIcon),
                find(R.id.space),
                find(R.id.stockBackground),
                find(R.id.stockLabel),
                find(R.id.storeName),
            )
        }
    }
}

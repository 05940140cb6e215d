/*
 * Binds the item screen's layout: every view the screen uses is found by id once in the inflated
 * tree and kept in one object. inflate builds the tree without a parent and hands it to bind, and
 * bind alone can wrap a view inflated elsewhere. Any missing id stops the binding with an
 * exception naming that id.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import com.app.tgtg.R
import com.app.tgtg.activities.itemview.modules.DescriptionModuleView
import com.app.tgtg.customview.FavoriteIconView

/**
 * Views of R.layout.activity_item_view: the item screen's sliding sheet and what it scrolls.
 */
class ActivityItemViewBinding(
    val root: FrameLayout,
    @JvmField val animatedLayout: LinearLayout,
    @JvmField val btnBuy: Button,
    @JvmField val btnClose: ImageButton,
    @JvmField val descriptionModule: DescriptionModuleView,
    @JvmField val favIcon: FavoriteIconView,
    @JvmField val headerContainer: FrameLayout,
    @JvmField val itemViewContent: LinearLayout,
    @JvmField val itemViewScrollView: NestedScrollView,
    @JvmField val ivCoverImage: ImageView,
    @JvmField val progressBar: ProgressBar,
    @JvmField val suggestionsLayout: LinearLayout,
    @JvmField val suggestionsList: RecyclerView,
    @JvmField val tvError: TextView,
    @JvmField val tvItemName: TextView,
    @JvmField val tvPickupTime: TextView,
    @JvmField val tvPrice: TextView,
    @JvmField val tvStock: TextView,
    @JvmField val tvStoreName: TextView,
) {
    companion object {
        /**
         * Inflated with no parent and not attached, so the root's layout attributes from the XML
         * are dropped until the caller adds it to a container.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityItemViewBinding =
            bind(inflater.inflate(R.layout.activity_item_view, null, false))

        @JvmStatic
        fun bind(view: View): ActivityItemViewBinding {
            // Generic over the view type, so each argument's type is inferred from its constructor
            // parameter. A view of the wrong type at a matching id fails with a cast error, not
            // this exception.
            fun <T : View> find(id: Int): T = view.findViewById(id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            // Arguments follow the constructor's order. The root cast fails if the layout's top
            // view is not a FrameLayout.
            return ActivityItemViewBinding(
                view as FrameLayout,
                find(R.id.animatedLayout),
                find(R.id.btnBuy),
                find(R.id.btnClose),
                find(R.id.descriptionModule),
                find(R.id.favIcon),
                find(R.id.headerContainer),
                find(R.id.itemViewContent),
                find(R.id.itemViewScrollView),
                find(R.id.ivCoverImage),
                find(R.id.progressBar),
                find(R.id.suggestionsLayout),
                find(R.id.suggestionsList),
                find(R.id.tvError),
                find(R.id.tvItemName),
                find(R.id.tvPickupTime),
                find(R.id.tvPrice),
                find(R.id.tvStock),
                find(R.id.tvStoreName),
            )
        }
    }
}

/*
 * Holds the views of the manufacturer items layout. inflate builds the layout and passes it to
 * bind. bind looks up each child by id and throws at once if one is absent, so a binding never
 * holds a missing view.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.app.tgtg.customview.GenericErrorView
import com.app.tgtg.R

/**
 * R.layout.manufacturer_items, the Parcels tab: its title, the parcel list (pulled down to
 * refresh), the first load's spinner and the error view, in the frame whose colour follows the
 * list load.
 */
class ManufacturerItemsBinding(
    val root: FrameLayout,
    @JvmField val contentContainer: FrameLayout,
    @JvmField val errorView: GenericErrorView,
    @JvmField val itemsList: RecyclerView,
    @JvmField val progress: ProgressBar,
    @JvmField val swipeRefresh: SwipeRefreshLayout,
    @JvmField val titleText: TextView,
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ManufacturerItemsBinding {
            // Inflating with attach set to false still lets a given parent supply the root's
            // layout params. The attaching itself is done by hand on the next line.
            val view = inflater.inflate(R.layout.manufacturer_items, parent, false)
            // When attachToParent is true but the parent is null, the view is still built and
            // bound, but it is added nowhere.
            if (attachToParent) parent?.addView(view)
            return bind(view)
        }

        @JvmStatic
        fun bind(view: View): ManufacturerItemsBinding {
            // Any id not found in the inflated tree throws a NullPointerException whose message
            // names that id's resource.
            fun <T : View> find(id: Int): T = view.findViewById(id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            // The root frame is passed twice, so contentContainer is the root view itself, not a
            // child. A root of another type fails the cast with a ClassCastException.
            return ManufacturerItemsBinding(
                view as FrameLayout,
                view as FrameLayout,
                find(R.id.errorView),
                find(R.id.itemsList),
                find(R.id.progress),
                find(R.id.swipeRefresh),
                find(R.id.titleText),
            )
        }
    }
}

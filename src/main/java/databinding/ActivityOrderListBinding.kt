/*
 * Holds the order list screen's views, set once and never reassigned. Both inflate overloads build
 * R.layout.activity_order_list and pass its root to bind. bind casts that root to LinearLayout,
 * finds each child by ID and wraps the bottomNav and toolbar views in their own bindings.
 */
package databinding

import com.app.tgtg.customview.GenericErrorView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.app.tgtg.R

/**
 * Views of R.layout.activity_order_list.
 */
class ActivityOrderListBinding(
    val root: LinearLayout,
    @JvmField val bottomNav: OrderListBottomNavBinding,
    @JvmField val errorView: GenericErrorView,
    @JvmField val rvOrders: RecyclerView,
    @JvmField val swipeRefreshLayout: SwipeRefreshLayout,
    @JvmField val toolbar: ToolbarLayoutBinding,
) {
    companion object {
        /**
         * Uses a null parent, so the root stays detached and gets no layout params from a parent.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityOrderListBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ActivityOrderListBinding {
            val view = inflater.inflate(R.layout.activity_order_list, parent, false)
            if (attachToParent) parent?.addView(view)
            return bind(view)
        }

        @JvmStatic
        fun bind(view: View): ActivityOrderListBinding {
            // A missing ID throws NullPointerException naming the resource, and the nested binds
            // get the found view only after its lookup succeeds.
            fun <T : View> find(id: Int): T = view.findViewById(id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            return ActivityOrderListBinding(
                view as LinearLayout,
                OrderListBottomNavBinding.bind(find(R.id.bottomNav)),
                find(R.id.errorView),
                find(R.id.rvOrders),
                find(R.id.swipeRefreshLayout),
                ToolbarLayoutBinding.bind(find(R.id.toolbar)),
            )
        }
    }
}

package orderlist

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.paging.EndlessScrollListener
import com.app.tgtg.R
import com.app.tgtg.activities.tabmorestuff.orderList.OrderListActivity
import com.app.tgtg.activities.tabmorestuff.orderList.OrderListViewModelNew

/**
 * Asks the order list for its next page while the end of the list is in view, be it scrolled to or
 * the list too short to fill the screen, once per page: the view model's loadRequested stays set
 * until the page has arrived, and no page is asked for once the last has come.
 */
class ScrollListener(val activity: OrderListActivity) : EndlessScrollListener(activity.adapter.loadingFooter) {

    init {
        // A page that takes the loading footer's place moves no row, so the list calls no
        // onScrolled; it is checked after each layout as well, and once a delivered page is laid
        // out (the fixed-size list lays out an adapter change without a layout of the window).
        val list = activity.findViewById<RecyclerView>(R.id.rvOrders)!!
        list.viewTreeObserver.addOnGlobalLayoutListener { onScrolled(list, 0, 0) }
        ViewModelProvider(activity)[OrderListViewModelNew::class.java].ordersResult.observe(activity) {
            list.postOnAnimation { onScrolled(list, 0, 0) }
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // An emptied list (pull to refresh) is counted from its first page again.
        if (recyclerView.adapter?.itemCount == 0) {
            previousTotalItemCount = 0
            loading = true
        }
        super.onScrolled(recyclerView, dx, dy)
    }

    override fun onLoadMore(currentPage: Int) {
        // The activity's own view model (the provider hands back the instance it already holds).
        val viewModel = ViewModelProvider(activity)[OrderListViewModelNew::class.java]
        if (!viewModel.hasMore || viewModel.loadRequested) return
        // Posted, as the adapter may not change while the list is in its scroll or layout callback.
        activity.window.decorView.post { activity.loadData() }
    }
}

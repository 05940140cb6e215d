package orderlist

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.tgtg.activities.tabmorestuff.orderList.OrderListActivity
import com.app.tgtg.activities.tabmorestuff.orderList.OrderListViewModelNew

/**
 * Asks the order list for its next page when the user scrolls down to within [THRESHOLD] rows of
 * the end, once per page: the view model's loadRequested stays set until the page has arrived.
 */
class ScrollListener(val activity: OrderListActivity) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (dy <= 0) return
        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
        // The activity's own view model (the provider hands back the instance it already holds).
        val viewModel = ViewModelProvider(activity)[OrderListViewModelNew::class.java]
        if (!viewModel.hasMore || viewModel.loadRequested) return
        val lastVisible = layoutManager.findLastVisibleItemPosition()
        if (lastVisible >= layoutManager.itemCount - 1 - THRESHOLD) {
            // Posted, as the adapter may not change while the list is in its scroll callback.
            recyclerView.post { activity.loadData() }
        }
    }

    companion object {
        const val THRESHOLD = 2
    }
}

package app.discover

import android.view.View
import com.app.tgtg.model.remote.discover.response.DiscoverBucket
import app.discover2.AutoDismissFragment
import discover.DiscoverFeed
import discover.RateOrderRow

/**
 * Puts a loaded feed in the list. The item count of each item bucket is kept by display type
 * (findSectionCount), and a recommendations-preferences bucket arms the tooltip that points at it.
 * An order to rate (RATE_ORDER) is shown as the rate-order card, once per order.
 */
class BucketsHandler(private val fragment: DiscoverFragment) : (DiscoverFeed?) -> Unit {

    companion object {
        /** The order whose rate-order card was shown last in this process. */
        private var shownRatingOrderId: String? = null
    }

    override fun invoke(feed: DiscoverFeed?) {
        val binding = fragment.binding ?: return
        // A null feed (nothing loaded yet) leaves the placeholder row in place.
        val rows = feed?.rows ?: return
        fragment.sectionCounts.clear()
        for (row in rows) {
            if (row is DiscoverBucket && row.displayType != null) {
                fragment.sectionCounts.add(Pair(row.displayType, row.items?.size ?: 0))
            }
        }
        fragment.tooltipPending = rows.any { it is DiscoverBucket && it.displayType == "PREFERENCES" }
        val adapter = fragment.adapter
        adapter.items.clear()
        adapter.items.addAll(rows)
        adapter.notifyDataSetChanged()
        binding.errorView.visibility = View.GONE
        binding.bucketListRecyclerView.visibility = View.VISIBLE
        val rateOrder = rows.firstOrNull { it is RateOrderRow } as RateOrderRow?
        val orderId = rateOrder?.bucket?.ratingOrder?.orderId
        if (rateOrder != null && orderId != null && orderId != shownRatingOrderId && fragment.isAdded) {
            shownRatingOrderId = orderId
            AutoDismissFragment.newInstance(rateOrder.bucket).show(fragment.childFragmentManager, "rateOrder")
        }
    }
}

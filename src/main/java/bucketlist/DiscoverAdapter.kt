package bucketlist

import android.view.View
import android.view.ViewGroup
import androidx.core.util.Consumer
import androidx.recyclerview.widget.RecyclerView
import app.discover2.BucketRowView
import app.discover2.DiscoverCarouselView
import app.discover2.DiscoverRowView
import app.discover2.DiscoverSearchCardView
import app.discover2.DonationView
import app.discover2.HowDoesItWorkView
import app.discover2.LocationCardView
import app.discover2.NoRecommendationView
import app.discover2.NotLiveHereView
import app.discover2.NothingWithinDistanceView
import app.discover2.RecommendationPreferencesView
import app.items.ListedItem
import com.app.tgtg.model.remote.discover.response.DiscoverBucket
import com.app.tgtg.model.remote.item.response.Item
import discover.CarouselRow
import discover.DiscoverRow
import discover.DiscoverRowNotLiveHere
import discover.DiscoverRowNothingWithinDistance
import discover.DiscoverRowRecommendation
import discover.DonationRow
import discover.HeaderBucketRow
import discover.HowDoesItWorkRow
import discover.LoadingBucketItem
import discover.RateOrderRow
import discover.RecommendationPreferencesRow
import discover.SearchRow
import discover.StoreRow

/**
 * The rows of the discover feed, each shown by the row view of its kind. Item buckets (and the
 * header and store buckets, which carry items too) are BucketRowViews, whose taps go to
 * onItemClicked, onFavoriteToggled, onSeeAllClicked and (on the title) onBucketClicked. A card that removes itself (a dismissed carousel or preference card) is taken out
 * of items.
 */
class DiscoverAdapter : RecyclerView.Adapter<DiscoverAdapter.RowHolder>() {

    val items = ArrayList<DiscoverRow>()

    var onBucketClicked: ((DiscoverBucket) -> Unit)? = null
    var onItemClicked: ((Item) -> Unit)? = null
    /** Told of a tap on an item's heart, with the item as a ListedItem. */
    var onFavoriteToggled: Consumer<Any?>? = null
    var onSeeAllClicked: ((DiscoverBucket) -> Unit)? = null

    class RowHolder(val view: View) : RecyclerView.ViewHolder(view)

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = when (items[position]) {
        is LoadingBucketItem -> LOCATION
        is SearchRow -> SEARCH
        is CarouselRow -> CAROUSEL
        is HowDoesItWorkRow -> HOW_IT_WORKS
        is DonationRow -> DONATION
        is DiscoverRowRecommendation -> NO_RECOMMENDATION
        is RecommendationPreferencesRow -> PREFERENCES
        is DiscoverRowNothingWithinDistance -> NOTHING_NEARBY
        is DiscoverRowNotLiveHere -> NOT_LIVE_HERE
        is DiscoverBucket, is HeaderBucketRow, is StoreRow -> BUCKET
        // An order to rate shows as the rate-order card over the feed (BucketsHandler), not as a row.
        else -> NONE
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowHolder {
        val context = parent.context
        val view: View = when (viewType) {
            LOCATION -> LocationCardView(context)
            SEARCH -> DiscoverSearchCardView(context)
            CAROUSEL -> DiscoverCarouselView(context)
            HOW_IT_WORKS -> HowDoesItWorkView(context)
            DONATION -> DonationView(context)
            NO_RECOMMENDATION -> NoRecommendationView(context)
            PREFERENCES -> RecommendationPreferencesView(context)
            NOTHING_NEARBY -> NothingWithinDistanceView(context)
            NOT_LIVE_HERE -> NotLiveHereView(context)
            BUCKET -> BucketRowView(context).also { row ->
                row.itemListener = Consumer { onItemClicked?.invoke(it.item) }
                row.favoriteListener = { item -> onFavoriteToggled?.accept(ListedItem(item)) }
                row.seeAllListener = { bucket -> onSeeAllClicked?.invoke(bucket) }
                row.titleListener = { bucket -> onBucketClicked?.invoke(bucket) }
            }
            else -> View(context).apply { layoutParams = RecyclerView.LayoutParams(0, 0) }
        }
        return RowHolder(view)
    }

    override fun onBindViewHolder(holder: RowHolder, position: Int) {
        val row = items[position]
        val view = holder.view
        if (view is BucketRowView) {
            view.setDiscoverRow(
                when (row) {
                    is HeaderBucketRow -> row.bucket
                    is StoreRow -> row.bucket
                    else -> row
                }
            )
            return
        }
        if (view !is DiscoverRowView) return
        view.setDiscoverRow(row)
        val removeSelf = Runnable { removeRow(row) }
        when (view) {
            is DiscoverCarouselView -> view.setSelfRemovalRunnable(removeSelf)
            is HowDoesItWorkView -> view.setSelfRemovalRunnable(removeSelf)
            is NoRecommendationView -> view.setSelfRemovalRunnable(removeSelf)
            is RecommendationPreferencesView -> view.setSelfRemovalRunnable(removeSelf)
        }
    }

    /** Where a bucket's row is in items (a rate-order bucket's is its RateOrderRow), or -1 when it has none. */
    fun positionOf(bucket: DiscoverBucket): Int =
        items.indexOfFirst { it == bucket || (it is RateOrderRow && it.bucket == bucket) }

    private fun removeRow(row: DiscoverRow) {
        val index = items.indexOf(row)
        if (index < 0) return
        items.removeAt(index)
        notifyItemRemoved(index)
    }

    companion object {
        private const val NONE = 0
        private const val LOCATION = 1
        private const val SEARCH = 2
        private const val CAROUSEL = 3
        private const val HOW_IT_WORKS = 4
        private const val DONATION = 5
        private const val NO_RECOMMENDATION = 6
        private const val PREFERENCES = 7
        private const val NOTHING_NEARBY = 8
        private const val NOT_LIVE_HERE = 9
        private const val BUCKET = 10
    }
}

package app.discover

import androidx.recyclerview.widget.RecyclerView

/**
 * When the feed stops scrolling, the item buckets now on screen are told so, and a pending
 * recommendations tooltip is shown if its bucket came into full view.
 */
class BucketScrollListener(private val fragment: DiscoverFragment) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (newState != RecyclerView.SCROLL_STATE_IDLE || fragment.binding == null) return
        fragment.notifyVisibleBuckets()
        fragment.showRecommendationTooltip()
    }
}

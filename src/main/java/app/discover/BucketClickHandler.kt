package app.discover

import com.app.tgtg.model.remote.discover.response.DiscoverBucket

/** A bucket's title was tapped and its whole list opens: the tooltip over the feed goes. */
class BucketClickHandler(private val fragment: DiscoverFragment) : (DiscoverBucket) -> Unit {
    override fun invoke(bucket: DiscoverBucket) {
        fragment.tooltipPopup?.dismiss()
    }
}

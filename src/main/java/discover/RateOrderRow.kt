package discover

import com.app.tgtg.model.remote.discover.response.DiscoverBucket

/** The card asking to rate an order (the bucket's ratingOrder). */
class RateOrderRow(val bucket: DiscoverBucket) : DiscoverRow

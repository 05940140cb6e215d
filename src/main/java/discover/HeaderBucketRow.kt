package discover

import com.app.tgtg.model.remote.discover.response.DiscoverBucket

/** A header bucket: sold out (soldOut true) or almost sold out. */
class HeaderBucketRow(val bucket: DiscoverBucket, val soldOut: Boolean) : DiscoverRow

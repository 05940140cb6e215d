package discover

import com.app.tgtg.model.remote.discover.response.DiscoverBucket

/** A store bucket. */
class StoreRow(val bucket: DiscoverBucket) : DiscoverRow

package discover

import com.app.tgtg.model.remote.discover.response.DiscoverBucket

/** An action card built from one bucket (the careers card). */
class DiscoverBucketRow(val bucket: DiscoverBucket) : DiscoverRow

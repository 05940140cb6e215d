package discover

import com.app.tgtg.model.remote.discover.response.DiscoverBucket

/** The card shown when no recommendations are set (MANAGE_PREFERENCES). */
class DiscoverRowRecommendation(val bucket: DiscoverBucket) : DiscoverRow

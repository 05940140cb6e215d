package discover

import com.app.tgtg.model.remote.discover.response.DiscoverBucket

/** The header shown where the service is not live (NOT_LIVE_HERE). */
class DiscoverRowNotLiveHere(val bucket: DiscoverBucket) : DiscoverRow

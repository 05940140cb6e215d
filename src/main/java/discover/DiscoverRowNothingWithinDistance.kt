package discover

import com.app.tgtg.model.remote.discover.response.DiscoverBucket

/** The header shown when nothing is within the chosen distance (NOTHING_NEARBY). */
class DiscoverRowNothingWithinDistance(val bucket: DiscoverBucket) : DiscoverRow

package discover

import com.app.tgtg.model.remote.discover.response.DiscoverBucket

/** The card asking to enable recommendation preferences (ENABLE_PREFERENCES). */
class RecommendationPreferencesRow(val bucket: DiscoverBucket) : DiscoverRow

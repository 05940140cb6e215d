package cache

import discover.DiscoverFeed

/**
 * The discover feed last fetched, whose user it was for and when. One instance per process,
 * handed to the item repository.
 */
object DiscoverCache {
    var feed: DiscoverFeed? = null
    var userId: String? = null
    var lastFetchedAt: Long = 0L

    /** How long a fetched feed may be shown again, as the browse list's cache (120 s). */
    const val maxAge: Long = 120_000L
}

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
 * The discover feed last fetched, kept in memory with the user it was fetched for, so a screen
 * that comes back within maxAge shows it without asking the server. lastFetchedAt is shared:
 * setting it to 0 (an order was rated, a card dismissed) makes the next load fetch.
class DiscoverCache {
    companion object {
        /** When the feed was last fetched (ms since the epoch); 0 means never, or invalidated. */
        @JvmField
        var lastFetchedAt = 0L
        /** How long a fetched feed is reused: two minutes, as the browse list's cache. */
        const val maxAge = 120_000L
    }

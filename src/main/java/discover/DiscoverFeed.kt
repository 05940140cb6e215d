package discover

/** The discover feed: its rows in display order, and the server's item availability status. */
class DiscoverFeed(val itemAvailabilityStatus: String?, val rows: ArrayList<DiscoverRow>) {
    fun add(row: DiscoverRow) {
        rows.add(row)
    }
}

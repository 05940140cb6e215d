package discover

/** A horizontal pager of cards. */
class CarouselRow(val items: List<DiscoverRow>) : DiscoverRow

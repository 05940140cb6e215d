package discover

/** One row of the discover feed: a card, a carousel, a header or an item bucket. */
interface DiscoverRow

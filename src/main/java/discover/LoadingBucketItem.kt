package discover

/** The location card that opens the feed. */
class LoadingBucketItem : DiscoverRow

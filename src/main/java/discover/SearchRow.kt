package discover

/** The search card, shown under the Show_Search variant. */
class SearchRow : DiscoverRow

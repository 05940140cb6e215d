package discover

/** Told which row the user acted on (for example, a dismissed card). */
typealias RowSelectionCallback = (DiscoverRow) -> Unit

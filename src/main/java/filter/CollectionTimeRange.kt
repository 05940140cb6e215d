package filter

/** Part of the day an item may be collected in, as sent in the user's item preferences. */
enum class CollectionTimeRange {
    MORNING,
    AFTERNOON,
    EVENING
}

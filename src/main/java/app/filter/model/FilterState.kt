package app.filter.model

/**
 * The search filters of Browse and the filter screen. The pickup window runs from
 * startHour:startMinute to endHour:endMinute; 0:00 to 24:00 is the whole day (no window).
 */
class FilterState(
    var hideSoldOut: Boolean = false,
    var startHour: Int = 0,
    var startMinute: Int = 0,
    var endHour: Int = 24,
    var endMinute: Int = 0,
    var categories: MutableList<FilterCategory> = ArrayList(),
    var dietPreferences: MutableList<DietPreference> = ArrayList(),
    var searchText: String = "",
    var bucketName: String = ""
) {
    fun hasSearchText(): Boolean = searchText.isNotEmpty()

    fun hasTimeWindow(): Boolean = startHour * 60 + startMinute != 0 || endHour * 60 + endMinute != 24 * 60

    fun hasActiveFilters(): Boolean =
        hideSoldOut || categories.isNotEmpty() || dietPreferences.isNotEmpty() || hasTimeWindow()

    /** A copy whose lists can be changed without touching this one. */
    fun deepCopy(): FilterState = FilterState(
        hideSoldOut, startHour, startMinute, endHour, endMinute,
        ArrayList(categories), ArrayList(dietPreferences), searchText, bucketName
    )
}

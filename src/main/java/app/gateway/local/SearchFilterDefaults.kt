/*
 * Builds the starting search filter from per-user keys in filterPreferences, and reports whether
 * it has active filters or search text.
 */
package app.gateway.local

import app.filter.model.DietPreference
import app.filter.model.FilterCategory
import app.filter.model.FilterState

object SearchFilterDefaults {
    /**
     * Runs once, on first access to the object, for whichever user getUser returns then. Every key
     * is prefixed with that user's id. Missing values give a 0:00 to 24:00 pickup window, no
     * sold-out hiding and empty search text. Being a var, callers can replace it.
     */
    var defaultFilters = run {
        val userId = UserDataManager.getUser().userId
        FilterState(
            hideSoldOut = getUserBoolean(userId, "availablePurchases", filterPreferences, false),
            startHour = filterPreferences.getInt("${userId}_pickup_time_hour_start", 0),
            startMinute = filterPreferences.getInt("${userId}_pickup_time_minute_start", 0),
            endHour = filterPreferences.getInt("${userId}_pickup_time_hour_end", 24),
            endMinute = filterPreferences.getInt("${userId}_pickup_time_minute_end", 0),
            categories = FilterCategory.parseList(
                filterPreferences.getString("${userId}_item_categories", null)
            ),
            dietPreferences = DietPreference.parseList(
                filterPreferences.getString("${userId}_diet_preferences", null)
            ),
            searchText = filterPreferences.getString("${userId}searchtext", "")!!
        )
    }

    fun hasFilters(): Boolean = defaultFilters.hasActiveFilters()

    fun hasSearchQuery(): Boolean = defaultFilters.hasSearchText()
}

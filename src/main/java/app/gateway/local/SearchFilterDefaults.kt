package app.gateway.local

import filter.DietPreference
import filter.FilterCategory
import filter.FilterState

object SearchFilterDefaults {
    /**
     * This is evaluated once, when the object is first used, for whichever user is loaded then. A
     * later login does not refresh it unless the value is reassigned. The default pickup window
     * 0:00 to 24:00 covers the whole day.
     */
    var defaultFilters = run {
        val userId = UserDataManager.getUser().userId
        FilterState(
            showOnlyNewItems = getUserBoolean(userId, "availablePurchases", filterPreferences, false),
            hourStart = filterPreferences.getInt("${userId}_pickup_time_hour_start", 0),
            minuteStart = filterPreferences.getInt("${userId}_pickup_time_minute_start", 0),
            hourEnd = filterPreferences.getInt("${userId}_pickup_time_hour_end", 24),
            minuteEnd = filterPreferences.getInt("${userId}_pickup_time_minute_end", 0),
            activeCategories = FilterCategory.parseList(
                filterPreferences.getString("${userId}_item_categories", null)
            ),
            activeDiets = DietPreference.parseList(
                filterPreferences.getString("${userId}_diet_preferences", null)
            ),
            searchText = filterPreferences.getString("${userId}searchtext", "")!!
        )
    }
}

/*
 * Builds the request for an item search. Callers set plain values on Builder, may fold in a
 * FilterState with setFilter, then call build, which turns the pickup-window Dates into ISO-8601
 * UTC texts. The data class itself only carries the fields. setFilter overwrites the search text,
 * categories, diets and withStockOnly, so a setWithStockOnly call made before it is lost. It only
 * touches the pickup window when the filter has a time window, so bounds set earlier are otherwise
 * kept.
 */
package com.app.tgtg.model.remote.item.requests

import com.app.tgtg.model.remote.item.LatLngInfo
import app.filter.model.FilterCategory
import app.filter.model.FilterState
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * A search for items around origin within radius (km). pickupEarliest / pickupLatest bound the
 * pickup window (ISO-8601, UTC). Made with [Builder].
 */
data class ListItemRequest(
    var userId: String? = null,
    var origin: LatLngInfo? = null,
    var radius: Double = 0.0,
    var page: Int = 0,
    var pageSize: Int = 0,
    var withStockOnly: Boolean = false,
    var favoritesOnly: Boolean = false,
    var hiddenOnly: Boolean = false,
    var manufacturerOnly: Boolean = false,
    var pickupEarliest: String? = null,
    var pickupLatest: String? = null,
    var soldOutItemId: String? = null,
    var searchPhrase: String? = null,
    var itemCategories: List<String>? = null,
    var dietCategories: List<String>? = null
) {
    /**
     * Holds the pickup times as Date until build. favoritesOnly, hiddenOnly and manufacturerOnly
     * have no setter, so they keep their constructor values.
     */
    class Builder @JvmOverloads constructor(
        private var userId: String? = null,
        private var location: LatLngInfo? = null,
        private var radius: Double = 0.0,
        private var page: Int = 0,
        private var pageSize: Int = 0,
        private var withStockOnly: Boolean = false,
        private var favoritesOnly: Boolean = false,
        private var hiddenOnly: Boolean = false,
        private var manufacturerOnly: Boolean = false,
        private var pickupEarliest: Date? = null,
        private var pickupLatest: Date? = null,
        private var soldOutItemId: String? = null,
        private var searchPhrase: String? = null,
        private var itemCategories: List<String>? = null,
        private var dietCategories: List<String>? = null
    ) {
        fun setUserId(userId: String) = apply { this.userId = userId }
        fun setLocation(location: LatLngInfo?) = apply { this.location = location }
        fun setRadius(radius: Double) = apply { this.radius = radius }
        fun setPage(page: Int) = apply { this.page = page }
        fun setPageSize(pageSize: Int) = apply { this.pageSize = pageSize }
        fun setWithStockOnly(withStockOnly: Boolean) = apply { this.withStockOnly = withStockOnly }
        fun setPickupEarliest(date: Date?) = apply { this.pickupEarliest = date }
        fun setPickupLatest(date: Date?) = apply { this.pickupLatest = date }
        fun setSoldOutItemId(itemId: String) = apply { this.soldOutItemId = itemId }

        /**
         * Narrows the search as the filter says: its search text, categories and diets, stock only
         * when sold-out items are hidden, and today's pickup window when it is not the whole day.
         */
        fun setFilter(filter: FilterState) = apply {
            // An empty search text becomes null rather than an empty string.
            searchPhrase = filter.searchText.ifEmpty { null }
            // SHOW_ALL is dropped and the other categories are kept by enum name. A filter holding
            // only SHOW_ALL gives null, not an empty list.
            itemCategories = filter.categories.filter { it != FilterCategory.SHOW_ALL }.map { it.name }.ifEmpty { null }
            dietCategories = filter.dietPreferences.map { it.name }.ifEmpty { null }
            withStockOnly = filter.hideSoldOut
            // Without a time window, any pickup bounds set before stay as they were.
            if (filter.hasTimeWindow()) {
                pickupEarliest = todayAt(filter.startHour, filter.startMinute)
                pickupLatest = todayAt(filter.endHour, filter.endMinute)
            }
        }

        /**
         * Returns midnight today in the device's default time zone plus the given minutes, so
         * 13:30 adds 810 minutes. Because it adds rather than sets, hour 24 with minute 0 rolls
         * over to the next midnight.
         */
        private fun todayAt(hour: Int, minute: Int): Date = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
            add(Calendar.MINUTE, hour * 60 + minute)
        }.time

        /**
         * The pickup dates are formatted only here, at build time; a null date stays null.
         */
        fun build(): ListItemRequest = ListItemRequest(
            userId, location, radius, page, pageSize, withStockOnly, favoritesOnly, hiddenOnly,
            manufacturerOnly, pickupEarliest?.let { iso(it) }, pickupLatest?.let { iso(it) },
            soldOutItemId, searchPhrase, itemCategories, dietCategories
        )

        /**
         * Formats in UTC with a literal Z. For example, 13:30 local in a zone two hours ahead of
         * UTC becomes 11:30:00Z.
         */
        private fun iso(date: Date): String =
            SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US)
                .apply { timeZone = TimeZone.getTimeZone("UTC") }
                .format(date)
    }
}

package com.app.tgtg.activities.locationpicker

import androidx.activity.o_2
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsTracker
import app.gateway.local.LocationManager2
import app.gateway.local.SettingsUtils
import app.gateway.local.UserDataManager
import app.repository.LocationRepository
import cache.DiscoverCache
import com.app.tgtg.model.remote.item.LatLngInfo
import com.app.tgtg.model.remote.mapService.response.LocationResult
import geo.LatLngBounds
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/** Choosing where to look for bags: places from the location repository, the device's from the manager. */
class LocationPickerViewModel(
    @JvmField val locationRepository: LocationRepository,
    @JvmField val userManager: UserDataManager,
    @JvmField val locationManager: LocationManager2,
    @JvmField val settingsUtils: SettingsUtils,
    @JvmField val analytics: AnalyticsTracker
) : ViewModel() {

    /** The places found for the text typed in the search box; empty when none or the search failed. */
    val searchResults = MutableLiveData<List<LocationResult>>()

    private var searchJob: Job? = null

    fun search(query: String) {
        searchJob?.cancel()
        searchJob = viewModelScope.launch {
            val results = try {
                locationRepository.search(query)
            } catch (e: Exception) {
                emptyList()
            }
            if (isActive) searchResults.value = results
        }
    }

    /** The size of the picker's map and what it showed, for a map that opens without a place; no screen sets them yet. */
    var mapWidth = 0
    var mapHeight = 0
    private var bounds: LatLngBounds? = null

    fun visibleBounds(): LatLngBounds? = bounds

    /** Whether the user has a place saved already. */
    fun hasSavedLocation(): Boolean = o_2.savedLatitude() != 0.0 || o_2.savedLongitude() != 0.0

    /** The place was saved: the discover feed cached for the old one is no longer shown. */
    fun updateLocation(isCurrentLocation: Boolean, isRefresh: Boolean) {
        DiscoverCache.feed = null
        DiscoverCache.lastFetchedAt = 0L
    }

    companion object {
        /** The user's place, per user, where the lists read it (`o_2.savedLatitude()`, `o_2.savedLongitude()`). */
        @JvmStatic
        fun saveLocation(latLngInfo: LatLngInfo) {
            val userId = UserDataManager.instance.user.userId
            o_2.usersettings.edit()
                .putLong("${userId}_latitude", latLngInfo.latitude.toBits())
                .putLong("${userId}_longitude", latLngInfo.longitude.toBits())
                .apply()
        }
    }
}

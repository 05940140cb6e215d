package com.app.tgtg.activities.locationpicker

import androidx.lifecycle.ViewModel
import app.analytics.AnalyticsTracker
import app.gateway.local.LocationManager2
import app.gateway.local.SettingsUtils
import app.gateway.local.UserDataManager
import app.repository.LocationRepository

/** Choosing where to look for bags: places from the location repository, the device's from the manager. */
class LocationPickerViewModel(
    @JvmField val locationRepository: LocationRepository,
    @JvmField val userManager: UserDataManager,
    @JvmField val locationManager: LocationManager2,
    @JvmField val settingsUtils: SettingsUtils,
    @JvmField val analytics: AnalyticsTracker
) : ViewModel()

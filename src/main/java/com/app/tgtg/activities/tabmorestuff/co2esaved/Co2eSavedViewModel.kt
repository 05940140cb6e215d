package com.app.tgtg.activities.tabmorestuff.co2esaved

import androidx.lifecycle.ViewModel
import app.analytics.AnalyticsTracker
import app.repository.UserRepository

/** The CO2e-saved screen: the user repository answers the user's impact. */
class Co2eSavedViewModel(
    @JvmField val userRepository: UserRepository,
    @JvmField val analytics: AnalyticsTracker
) : ViewModel()

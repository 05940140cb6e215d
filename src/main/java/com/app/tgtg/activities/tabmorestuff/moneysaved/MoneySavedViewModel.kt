package com.app.tgtg.activities.tabmorestuff.moneysaved

import androidx.lifecycle.ViewModel
import app.analytics.AnalyticsTracker
import app.repository.UserRepository

/** The money-saved screen: the user repository answers the money the user saved. */
class MoneySavedViewModel(
    @JvmField val userRepository: UserRepository,
    @JvmField val analytics: AnalyticsTracker
) : ViewModel()

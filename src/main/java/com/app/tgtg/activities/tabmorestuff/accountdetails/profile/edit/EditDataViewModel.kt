package com.app.tgtg.activities.tabmorestuff.accountdetails.profile.edit

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.analytics.AnalyticsTracker
import app.gateway.local.AppSettingsManager
import app.gateway.local.UserDataManager
import app.repository.UserRepository

/** Editing one piece of the user's data (name, email, phone...), which the user manager holds. */
class EditDataViewModel(
    @JvmField val savedStateHandle: SavedStateHandle,
    @JvmField val userRepository: UserRepository,
    @JvmField val analytics: AnalyticsTracker,
    @JvmField val userManager: UserDataManager,
    @JvmField val appSettings: AppSettingsManager
) : ViewModel()

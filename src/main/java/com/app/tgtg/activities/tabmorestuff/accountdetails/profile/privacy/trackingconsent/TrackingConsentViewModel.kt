package com.app.tgtg.activities.tabmorestuff.accountdetails.profile.privacy.trackingconsent

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.repository.UserRepository

/**
 * Tracking consent: the consent screen's id (made once and kept in the app settings) and the
 * device info header go with the answer sent through the user repository.
 */
class TrackingConsentViewModel(
    @JvmField val savedStateHandle: SavedStateHandle,
    @JvmField val userRepository: UserRepository,
    @JvmField val consentScreenId: String,
    @JvmField val deviceInfoHeader: String
) : ViewModel()

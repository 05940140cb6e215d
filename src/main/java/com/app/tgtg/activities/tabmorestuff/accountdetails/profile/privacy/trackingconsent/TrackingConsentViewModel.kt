package com.app.tgtg.activities.tabmorestuff.accountdetails.profile.privacy.trackingconsent

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.w_2
import app.consent.model.ConsentState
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
) : ViewModel() {
    /** The consent the screen's answers make (the click groups' consent cases). */
    @JvmField val consentState = w_2<ConsentState>()

    fun setConsentGiven(given: Boolean) {}

    fun applyAnalyticsChoice() {}

    fun applyMarketingChoice() {}

    fun applyPersonalisationChoice() {}

    fun rejectAnalytics() {}

    fun rejectMarketing() {}

    fun rejectPersonalization() {}

    fun rejectPersonalisation() = rejectPersonalization()

    fun hasUnsavedChanges(): Boolean = consentState.value != null

    fun needsSync() = hasUnsavedChanges()

    fun shouldSync() = hasUnsavedChanges()

    fun sync() {}

    fun saveChanges() = sync()
}

package com.app.tgtg.activities.tabmorestuff.accountdetails.profile.privacy.trackingconsent

import androidx.activity.o_2
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData
import app.consent.model.ConsentState
import app.repository.UserRepository
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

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
    /** The consent the screen's answers make, starting from the stored one (the consent sheet's). */
    @JvmField val consentState = MutableLiveData<ConsentState>().apply { value = o_2.loadConsent() }

    fun setConsentGiven(given: Boolean) {}

    fun applyAnalyticsChoice() {}

    fun applyMarketingChoice() {}

    fun applyPersonalisationChoice() {}

    /** Analytics is basic data collection. */
    fun rejectAnalytics() = answer(basicData = false, marketingData = consentState.value!!.d)

    /** Marketing and personalisation are marketing data collection. */
    fun rejectMarketing() = answer(basicData = consentState.value!!.c, marketingData = false)

    fun rejectPersonalization() = rejectMarketing()

    fun rejectPersonalisation() = rejectPersonalization()

    private fun answer(basicData: Boolean, marketingData: Boolean) {
        val current = consentState.value!!
        val now = System.currentTimeMillis()
        consentState.value = ConsentState(true, basicData, marketingData, if (current.b) current.e else now, now)
    }

    /** True when the answer differs from the stored consent. */
    fun hasUnsavedChanges(): Boolean {
        val stored = o_2.loadConsent()
        val answer = consentState.value ?: return false
        return answer.b != stored.b || answer.c != stored.c || answer.d != stored.d
    }

    fun needsSync() = hasUnsavedChanges()

    fun shouldSync() = hasUnsavedChanges()

    /**
     * Stores the answer as the consent sheet does and sends it with the user's data. The screen
     * closes at once, so the request outlives it.
     */
    fun sync() {
        val answer = consentState.value ?: return
        o_2.saveConsent(answer)
        GlobalScope.launch { runCatching { userRepository.updateTrackingSettings(answer) } }
    }

    fun saveChanges() = sync()
}

/*
 * Fetches the CO2e-saved response once per call and publishes either the result or the exception,
 * each on its own LiveData.
 */
package com.app.tgtg.activities.tabmorestuff.co2esaved

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsTracker
import app.repository.UserRepository
import com.app.tgtg.model.remote.user.response.Co2eSavedResponse
import kotlinx.coroutines.launch

/** The CO2e-saved screen: the user repository answers the user's impact. */
class Co2eSavedViewModel(
    @JvmField val userRepository: UserRepository,
    @JvmField val analytics: AnalyticsTracker
) : ViewModel() {

    val co2eSaved = MutableLiveData<Co2eSavedResponse>()
    val error = MutableLiveData<Throwable>()

    fun fetchCo2eSaved() {
        // Runs in viewModelScope, so the request is cancelled when the view model is cleared and
        // the LiveData values are set on the main thread.
        viewModelScope.launch {
            try {
                co2eSaved.value = userRepository.getCo2eSaved()
            } catch (e: Exception) {
                error.value = e
            }
        }
    }
}

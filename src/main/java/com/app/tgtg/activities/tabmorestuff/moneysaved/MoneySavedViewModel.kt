/*
 * Fetches the money-saved response through the user repository and publishes either the response
 * or the exception, each on its own LiveData. The fetch runs in viewModelScope, so it ends with
 * the view model.
 */
package com.app.tgtg.activities.tabmorestuff.moneysaved

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsTracker
import app.repository.UserRepository
import com.app.tgtg.model.remote.user.response.MoneySavedResponse
import kotlinx.coroutines.launch

/** The money-saved screen: the user repository answers the money the user saved. */
class MoneySavedViewModel(
    @JvmField val userRepository: UserRepository,
    @JvmField val analytics: AnalyticsTracker
) : ViewModel() {

    /**
     * The same tracker as analytics, under another name.
     */
    val eventTrackingManager: AnalyticsTracker
        get() = analytics

    val moneySaved = MutableLiveData<MoneySavedResponse>()
    val error = MutableLiveData<Throwable>()

    fun fetchMoneySaved() {
        viewModelScope.launch {
            try {
                moneySaved.value = userRepository.getMoneySavedList()
            } catch (e: Exception) {
                error.value = e
            }
        }
    }
}

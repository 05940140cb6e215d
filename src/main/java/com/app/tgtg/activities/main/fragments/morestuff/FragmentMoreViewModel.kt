package com.app.tgtg.activities.main.fragments.morestuff

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsTracker
import app.gateway.local.UserDataManager
import app.repository.UserRepository
import com.app.tgtg.model.remote.user.response.Impact
import config.ServerConfigurationManager
import kotlinx.coroutines.launch

class FragmentMoreViewModel(private val userRepository: UserRepository, private val config: UserDataManager?, private val analytics: AnalyticsTracker?) : ViewModel() {

    private val mutableImpact = MutableLiveData<Impact>()
    /**
     * This is the same object as mutableImpact, so values set through either reference reach the
     * same observers.
     */
    val impact: MutableLiveData<Impact> = mutableImpact

    /** The terms page the server configures (the terms row). */
    @JvmField
    val configRepository = ServerConfigurationManager

    /** The user's settings (the blog row reads its page from them). */
    val settingsRepository: UserDataManager
        get() = config ?: UserDataManager

    val eventTrackingManager: AnalyticsTracker
        get() = analytics ?: AnalyticsTracker

    /** Asks for the user's impact; the repository answers the last one kept when the server cannot. */
    fun fetchImpact() {
        viewModelScope.launch { mutableImpact.value = userRepository.getImpact() }
    }
}

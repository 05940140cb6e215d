package com.app.tgtg.activities.main.fragments.morestuff

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.analytics.AnalyticsTracker
import app.gateway.local.UserDataManager
import app.repository.UserRepository
import com.app.tgtg.model.remote.user.response.Impact

class FragmentMoreViewModel(private val userRepository: UserRepository, private val config: UserDataManager?, private val analytics: AnalyticsTracker?) : ViewModel() {

    private val mutableImpact = MutableLiveData<Impact>()
    /**
     * This is the same object as mutableImpact, so values set through either reference reach the
     * same observers.
     */
    val impact: MutableLiveData<Impact> = mutableImpact
}

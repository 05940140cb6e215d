/*
 * Keeps the user repository and a lazily created, initially empty LiveData of UserData, which the
 * profile activity fills and observes.
 */
package com.app.tgtg.activities.tabmorestuff.accountdetails.profile

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import app.gateway.local.UserDataManager

import com.app.tgtg.model.remote.UserData

class ProfileViewModel(@JvmField val userRepository: UserDataManager) : ViewModel() {

    // Data
    val userData by lazy {
        MutableLiveData<UserData>()
    }
}

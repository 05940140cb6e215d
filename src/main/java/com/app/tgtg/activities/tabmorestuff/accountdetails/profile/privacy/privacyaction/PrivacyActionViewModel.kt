package com.app.tgtg.activities.tabmorestuff.accountdetails.profile.privacy.privacyaction

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.gateway.local.PlatformManager
import app.gateway.local.UserDataManager
import app.repository.UserRepository
import app.user.service.UserService

class PrivacyActionViewModel(
    var savedStateHandle: SavedStateHandle,
    val userRepository: UserRepository,
    val userDataManager: UserDataManager,
    val userService: UserService,
    val platformManager: PlatformManager
) : ViewModel() {

    var lastAction: String? = null

    /**
     * True only for "DELETE_ACCOUNT". "SEND_DATA", any other string or a missing key all give
     * false, which shows the data-request flow.
     */
    fun isDeleteAccount() = savedStateHandle.get<String>("ACTION").let { action ->
        when (action) {
            "DELETE_ACCOUNT" -> true
            "SEND_DATA" -> false
            else -> false
        }
    }
}

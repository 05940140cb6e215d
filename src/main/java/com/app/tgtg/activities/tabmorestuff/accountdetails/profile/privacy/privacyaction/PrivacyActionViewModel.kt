package com.app.tgtg.activities.tabmorestuff.accountdetails.profile.privacy.privacyaction

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.gateway.local.PlatformManager
import app.gateway.local.UserDataManager
import app.repository.UserRepository
import app.user.service.UserService
import com.app.tgtg.model.remote.privacy.DeleteUserRequest
import com.app.tgtg.model.remote.privacy.ExportUserRequest
import kotlinx.coroutines.launch

class PrivacyActionViewModel(
    var savedStateHandle: SavedStateHandle,
    val userRepository: UserRepository,
    val userDataManager: UserDataManager,
    val userService: UserService,
    val platformManager: PlatformManager
) : ViewModel() {

    var lastAction: String? = null

    /** True once the server took the data request, false when a request failed. */
    val result = MutableLiveData<Boolean>()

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

    /** Asks the server to mail a copy of the user's data to [email]. */
    fun requestData(email: String?) {
        viewModelScope.launch {
            result.value = try {
                userRepository.exportUserData(ExportUserRequest(email))
                true
            } catch (e: Exception) {
                false
            }
        }
    }

    /**
     * Deletes the account on the server. The session ends with it, as a logout ends it: the local
     * wipe, then the launcher afresh (UserDataManager.onLogout).
     */
    fun deleteAccount() {
        viewModelScope.launch {
            try {
                userRepository.deleteUserAsync(DeleteUserRequest(userDataManager.user.email))
            } catch (e: Exception) {
                result.value = false
                return@launch
            }
            userDataManager.logoutOnUnauthorized()
        }
    }
}

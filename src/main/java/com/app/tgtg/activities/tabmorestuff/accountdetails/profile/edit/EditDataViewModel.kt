package com.app.tgtg.activities.tabmorestuff.accountdetails.profile.edit

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsTracker
import app.gateway.local.AppSettingsManager
import app.gateway.local.UserDataManager
import app.repository.UserRepository
import com.app.tgtg.model.remote.Country
import com.app.tgtg.model.remote.UserData
import editdata.ProfileEditData
import emailstatus.EmailStatusState
import emailstatus.ResourceState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/** Editing one piece of the user's data (name, email, phone...), which the user manager holds. */
class EditDataViewModel(
    @JvmField val savedStateHandle: SavedStateHandle,
    @JvmField val userRepository: UserRepository,
    @JvmField val analytics: AnalyticsTracker,
    @JvmField val userManager: UserDataManager,
    @JvmField val appSettings: AppSettingsManager
) : ViewModel() {

    /** The countries the app is offered in, as last loaded. */
    data class CountryList(val countries: ArrayList<Country>?)

    /** Which detail the screen edits (extra "DATA" of the profile screen). */
    val data: ProfileEditData
        get() = savedStateHandle.get<ProfileEditData>("DATA") ?: ProfileEditData.NAME

    /** The user the screen edits. */
    val repository: UserDataManager
        get() = userManager

    val countries = MutableStateFlow(CountryList(null))

    /** The email status, each time it is asked for. */
    val emailStatus = MutableLiveData<EmailStatusState?>()

    /** The outcome of an email request: the code picks the follow-up (1 check your inbox, 2 show the status). */
    val resourceState = MutableLiveData<ResourceState?>()

    /** True once a save reached the server, false when it failed. */
    val saved = MutableLiveData<Boolean?>(null)

    /** The countries from the app settings; they are kept in [countries] too. */
    suspend fun loadCountries(): ArrayList<Country>? {
        val list = appSettings.getSortedCountries()
        countries.value = CountryList(list)
        return list
    }

    /** Asks the server for the email status and hands it on with [action]. */
    fun handleAction(action: Int) {
        viewModelScope.launch {
            try {
                emailStatus.value = EmailStatusState(userRepository.getEmailStatus(), action)
            } catch (e: Exception) {
                resourceState.value = ResourceState(false, 0)
            }
        }
    }

    /** Sends an email change; the status that follows says whether it waits for confirmation. */
    fun changeEmail(email: String) {
        viewModelScope.launch {
            try {
                userRepository.postEmailChange(email)
                handleAction(2)
            } catch (e: Exception) {
                resourceState.value = ResourceState(false, 0)
            }
        }
    }

    /** Withdraws a pending email change by asking for the current address again. */
    fun cancelEmailChange() {
        val current = userManager.getUser().email ?: return
        viewModelScope.launch {
            try {
                userRepository.postEmailChange(current)
                resourceState.value = ResourceState(true, 2)
            } catch (e: Exception) {
                resourceState.value = ResourceState(false, 0)
            }
        }
    }

    /** Saves the user with [change] applied; on failure the stored user is put back as it was. */
    fun saveUser(change: (UserData) -> Unit, restore: (UserData) -> Unit) {
        val user = userManager.getUser()
        change(user)
        viewModelScope.launch {
            try {
                userManager.setUser(userRepository.updateUserData(user))
                saved.value = true
            } catch (e: Exception) {
                restore(user)
                saved.value = false
            }
        }
    }
}

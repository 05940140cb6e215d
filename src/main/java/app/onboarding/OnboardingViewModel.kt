/*
 * Decides where onboarding leads and posts that choice as a NavigationRequest on navigationEvents.
 * A request is posted only when the stored user has no email or isNewUser is set; otherwise
 * navigate does nothing.
 */
package app.onboarding

import androidx.lifecycle.ViewModel

import com.app.tgtg.activities.locationpicker.LocationPickerActivity
import com.app.tgtg.activities.main.MainActivity

import d8.BagDiscoverDialog

import app.gateway.local.UserDataManager

import navigation.NavigationEvents
import navigation.NavigationRequest

class OnboardingViewModel(val onboardingDone: Boolean, val isNewUser: Boolean) : ViewModel() {

    val navigationEvents = NavigationEvents()

    fun navigate() {

        // The user is read from UserDataManager on each call, so an email saved in between changes
        // the outcome.
        val userData = UserDataManager.instance.user

        when {
            userData.email.isNullOrEmpty().or(isNewUser) -> {
                when {
                    // Unfinished onboarding opens LocationPickerActivity flagged as onboarding and
                    // new user; finished onboarding opens MainActivity with FORCE_SHOW_DISCOVER as
                    // its ACTION.
                    onboardingDone.not() -> {
                        navigationEvents.post(
                                NavigationRequest(
                                        LocationPickerActivity::class.java,
                                        mapOf(
                                                "IS_ONBOARDING" to true,
                                                "IS_NEW_USER" to true
                                        )
                                )
                        )
                    }
                    else -> {
                        navigationEvents.post(
                                NavigationRequest(
                                        MainActivity::class.java,
                                        mapOf("ACTION" to BagDiscoverDialog.DiscoverDialogMode.FORCE_SHOW_DISCOVER)
                                )
                        )
                    }
                }
            }
        }
    }
}

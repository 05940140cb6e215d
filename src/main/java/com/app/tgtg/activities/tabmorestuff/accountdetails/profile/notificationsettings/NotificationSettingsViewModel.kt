/*
 * Holds snapshot flags for push and newsletter, which the settings screen compares against, plus a
 * static check of the system notification setting. Saving a newsletter choice marks a per-user
 * re-opt-in flag, updates the tracker and the stored user, sends the user to the repository, and
 * tracks an event once for each change against the snapshot.
 */
package com.app.tgtg.activities.tabmorestuff.accountdetails.profile.notificationsettings

import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsTracker
import android.content.Context
import androidx.activity.o_2
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import app.gateway.local.UserDataManager
import app.repository.UserRepository

/**
 * ViewModel for push and newsletter settings
 */
@HiltViewModel
class NotificationSettingsViewModel @Inject constructor(
  val userRepository: UserRepository,
  val userManager: UserDataManager,
  val analyticsTracker: AnalyticsTracker
) : ViewModel() {

  var pushEnabled = false
  var newsletterEnabled = false

  companion object {
    @JvmStatic
    fun arePushNotificationsEnabled(context: Context): Boolean {
      // Reads the system setting for the app, not a stored preference.
      return NotificationManagerCompat.from(context).areNotificationsEnabled()
    }
  }

  suspend fun updateNewsSwitchChanged(wantsNewsLetter: Boolean) {
    val userId = UserDataManager.instance.getUser().userId
    val prefs = o_2.usersettings
      ?: throw UninitializedPropertyAccessException("lateinit property usersettings has not been initialized")
    // The key is the user id followed by "_reOptInEmailSeen", e.g. id "42" gives
    // "42_reOptInEmailSeen"; apply writes in the background.
    prefs.edit().putBoolean(userId + "_reOptInEmailSeen", true)
      .apply()
    // Compared with the stored user before it is overwritten, so the tracker property is set only
    // on a real change.
    if (userManager.getUser().wantsNewsletter() != wantsNewsLetter) {
      analyticsTracker.setNewsletter(wantsNewsLetter)
    }
    userManager.getUser().setWantsNewsletter(wantsNewsLetter)
    val result = userManager.getUser()
    // Suspends until the repository call returns.
    userRepository.updateUserData(result)

    // Compared with the snapshot, so selecting the same value again tracks no second event.
    if (newsletterEnabled != wantsNewsLetter) {
      newsletterEnabled = wantsNewsLetter
      analyticsTracker.track(
        AnalyticsEvent.ACTION_CHANGE_EMAIL_OPTIN,
        "Answer",
        (if (wantsNewsLetter == true) "Opt-In" else "Opt_Out")
      )
    }
  }
}

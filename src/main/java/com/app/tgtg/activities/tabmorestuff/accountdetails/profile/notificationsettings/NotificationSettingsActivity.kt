/*
 * Shows push and newsletter switches, and hides the push row when the "_googlePlayAvailable" app
 * setting is false. Push state always comes from the system notification setting. Toggling the
 * push switch launches the POST_NOTIFICATIONS permission request. The permission result and each
 * onResume call setData, which re-reads that setting, resyncs both switches, tracks changes and
 * copies the push state into the stored user. Newsletter changes are passed to the view model in a
 * lifecycle coroutine.
 */
package com.app.tgtg.activities.tabmorestuff.accountdetails.profile.notificationsettings

import android.Manifest
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.o_2
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.lifecycleScope
import app.analytics.AnalyticsEvent
import app.checkout.ClickDispatcher
import com.app.tgtg.R
import com.app.tgtg.activities.BaseActivity
import dagger.hilt.android.AndroidEntryPoint
import databinding.NotificationSettingsBinding
import kotlinx.coroutines.launch
import app.util.finishWithResult
import app.util.setStatusBarColor

@AndroidEntryPoint
class NotificationSettingsActivity : BaseActivity() {

  private lateinit var binding: NotificationSettingsBinding
  private lateinit var notificationPermissionLauncher: ActivityResultLauncher<String>
  private val viewModel by viewModels<NotificationSettingsViewModel>()
  private var isInitialized = true
  /**
   * True only while setData sets the push switch, so the listener can tell a code-driven change
   * from a user tap and skip the permission request.
   */
  private var settingPushSwitch = false

  private val backCallback = object : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
      finishWithResult(this@NotificationSettingsActivity)
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    binding = NotificationSettingsBinding.inflate(layoutInflater)
    setContentView(binding.root)
    window.setStatusBarColor(this, android.R.color.white)
    onBackPressedDispatcher.addCallback(backCallback)
    val b = binding
    val typeface: Typeface? = ResourcesCompat.getFont(this, R.font.gilroy_black)
    b.newsletterSwitch.typeface = typeface
    b.notificationsSwitch.typeface = typeface
    // A missing key counts as false and hides the push row; a null appsettings throws instead.
    if (!(o_2.appsettings ?: throw UninitializedPropertyAccessException("lateinit property appsettings has not been initialized")).getBoolean("_googlePlayAvailable", false)) {
      b.tvPushNotifications.visibility = View.GONE
      b.notificationsSwitch.visibility = View.GONE
    } else {
      b.tvPushNotifications.visibility = View.VISIBLE
      b.notificationsSwitch.visibility = View.VISIBLE
    }
    // Snapshot compared in setData. Example: the user turns notifications on in system settings
    // and returns, giving old false and new true, so "Opt-In" is tracked and the snapshot becomes
    // true.
    viewModel.pushEnabled = NotificationSettingsViewModel.arePushNotificationsEnabled(this)
    viewModel.newsletterEnabled = viewModel.userManager.getUser().wantsNewsletter()
    finishSetup()
    // Registered in onCreate, before the activity is started, as the result API requires. The
    // callback ignores the granted flag and re-reads the system state.
    notificationPermissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) {
      setData()
    }
  }

  private fun setData() {
    val b = binding
    b.toolbar.d.setText(R.string.notification_settings_toolbar_title)
    val oldPushEnabled: Boolean = viewModel.pushEnabled
    val newPushEnabled: Boolean = NotificationSettingsViewModel.arePushNotificationsEnabled(this)
    if (oldPushEnabled != newPushEnabled) {
      viewModel.pushEnabled = NotificationSettingsViewModel.arePushNotificationsEnabled(this)
      // additional parameters of the tracker
      viewModel.analyticsTracker.track(AnalyticsEvent.ACTION_CHANGE_PUSH_OPTIN, "Answer", if (NotificationSettingsViewModel.arePushNotificationsEnabled(this)) "Opt-In" else "Opt_Out")
    }
    // Setting isChecked fires the change listener, so the flag must be true around the assignment,
    // or a resync would launch the permission request.
    settingPushSwitch = true
    b.notificationsSwitch.isChecked = NotificationSettingsViewModel.arePushNotificationsEnabled(this)
    settingPushSwitch = false
    // No flag here: once the listener is attached, a value that differs from the switch fires it
    // and sends that value to updateNewsSwitchChanged.
    b.newsletterSwitch.isChecked = viewModel.userManager.getUser().wantsNewsletter()
    // Sync the stored push preference with the system setting
    val model4: NotificationSettingsViewModel = viewModel
    val pushAllowed: Boolean = NotificationSettingsViewModel.arePushNotificationsEnabled(baseContext)
    // The tracker is told only when the stored preference differs from the system; the stored
    // value is then overwritten, so the next call finds them equal.
    if (pushAllowed != model4.userManager.getUser().wantsPushNotifications()) {
      model4.analyticsTracker.setPushNotifications(pushAllowed)
    }
    model4.userManager.getUser().setWantsPushNotifications(pushAllowed)
  }

  override fun onResume() {
    super.onResume()
    setData()
    val b = binding
    b.toolbar.b.setOnClickListener(ClickDispatcher(13, this))
    // Re-attached on every resume; each switch keeps one listener, so the old one is replaced.
    b.newsletterSwitch.setOnCheckedChangeListener { _, isChecked ->
      lifecycleScope.launch { viewModel.updateNewsSwitchChanged(isChecked) }
    }
    // The new checked value is ignored; the permission callback resyncs the switch from the system
    // state.
    b.notificationsSwitch.setOnCheckedChangeListener { _, _ ->
      if (!settingPushSwitch) notificationPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
    }
  }

  override fun onDestroy() {
    backCallback.remove()
    super.onDestroy()
  }
}

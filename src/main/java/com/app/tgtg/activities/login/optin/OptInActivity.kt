package com.app.tgtg.activities.login.optin

import android.Manifest
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import app.checkout.SwitchingObserver
import app.core.FunctionConsumer
import app.gateway.local.LocationManager2
import app.gateway.local.UserDataManager
import app.onboarding.OnboardingViewModel
import app.util.NetworkUtils
import com.app.tgtg.R
import com.app.tgtg.activities.BaseActivity
import com.app.tgtg.activities.main.MainActivity
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.notificationsettings.NotificationSettingsViewModel
import kotlinx.coroutines.launch
import navigation.NavigationRequest
import w4.OptInContext

/**
 * Asks for newsletter or push consent after sign-in (extras "OPT_IN_TYPE", "OPT_IN_CONTEXT"). Accepting the
 * newsletter saves it on the user as the notification settings do; accepting push asks for the notification
 * permission (Android 13 and later). Either answer then goes on where
 * onboarding goes next, through the navigation observer (SwitchingObserver's opt-in case).
 */
class OptInActivity : BaseActivity() {

    /** Opened from a push (a re-opt-in push), with no new opt-ins asked for: what its navigation observer reads. */
    @JvmField var fromPush = false
    @JvmField var newOptIns = false
    @JvmField var reOptIn = false

    private val settings by viewModels<NotificationSettingsViewModel>()
    private val isNewUser get() = intent.getSerializableExtra("OPT_IN_CONTEXT") == OptInContext.SIGNUP
    private val onboarding by lazy {
        OnboardingViewModel(LocationManager2.getInstance(this).hasFineLocationPermission(), isNewUser)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.opt_in_title)
        val root = layoutInflater.inflate(R.layout.opt_in_view, null, false)
        setContentView(root)
        setupWindow()
        addDisposable(observeInsets().subscribe(FunctionConsumer(2) { insets -> insets as InsetsValues
            root.setPadding(0, insets.top, 0, insets.bottom)
        }::accept))
        onboarding.navigationEvents.observe(this, SwitchingObserver(2, this))
        root.findViewById<View>(R.id.btnAccept)!!.setOnClickListener { accept() }
        root.findViewById<View>(R.id.btnDecline)!!.setOnClickListener { goOn() }
    }

    /** Whatever the user answers to the notification permission, the opt-in goes on. */
    private val notificationPermission = registerForActivityResult(ActivityResultContracts.RequestPermission()) { goOn() }

    private fun accept() {
        if (intent.getStringExtra("OPT_IN_TYPE") == "push" && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return notificationPermission.launch(Manifest.permission.POST_NOTIFICATIONS)
        }
        if (intent.getStringExtra("OPT_IN_TYPE") != "newsletter") return goOn()
        launch {
            try {
                settings.updateNewsSwitchChanged(true)
                goOn()
            } catch (e: Exception) {
                NetworkUtils.showError(this@OptInActivity, e)
            }
        }
    }

    /** Onboarding routes a new user (or one with no email); a returning user goes to the main screen. */
    private fun goOn() {
        onboarding.navigate()
        if (!isNewUser && !UserDataManager.instance.user.email.isNullOrEmpty()) {
            onboarding.navigationEvents.post(NavigationRequest(MainActivity::class.java))
        }
    }

    companion object {
        /** The stability marker the compiler gives each class; read by FunctionConsumer. */
        @JvmField
        var stable: Int = 0
    }
}

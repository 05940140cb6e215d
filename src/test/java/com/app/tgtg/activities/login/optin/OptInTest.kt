package com.app.tgtg.activities.login.optin

import android.Manifest
import android.app.NotificationManager
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.view.View
import android.widget.EditText
import androidx.activity.o_2
import app.gateway.local.UserDataManager
import backend.State
import com.app.tgtg.R
import com.app.tgtg.activities.login.LoginSteps
import com.app.tgtg.activities.login.SplashActivity
import com.app.tgtg.activities.login.email.EmailAccessActivity
import com.app.tgtg.activities.main.MainActivity
import com.app.tgtg.services.user.AuthPolling
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.LocationPickerSteps
import testsupport.StubSession
import com.app.tgtg.activities.locationpicker.LocationPickerActivity
import d8.BagDiscoverDialog
import w4.OptInContext

/** A returning user of a country that asks for opt-in, without the newsletter, is asked for it after any login. */
@RunWith(RobolectricTestRunner::class)
class OptInTest {

    private val address = "ana@example.com"
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun stop() {
        AuthPolling.cancelPoll(app)
        StubSession.stop()
    }

    /** A GB user without the newsletter (or with it) asks for a login mail on the email screen; the app waits for its link. */
    private fun waitForTheLink(newsletter: Boolean = false): State.User {
        val user = StubSession.start().state.createUser(address, "GB", "ANDROID").apply { wantsNewsletter = newsletter }
        LoginSteps.acceptConsent(LoginSteps.launchToLogin())
        val email = LoginSteps.follow(EmailAccessActivity::class.java)
        email.findViewById<EditText>(R.id.emailInput)!!.setText(address)
        email.findViewById<View>(R.id.btnSignup)!!.performClick()
        LoginSteps.waitUntil("the login mail") { StubSession.backend.state.mailsTo(address).isNotEmpty() }
        LoginSteps.waitUntil("the app to wait for the link") { o_2.appsettings.getString("currentPollingId", null) != null }
        return user
    }

    @Test
    fun aGbUserWithoutTheNewsletterAcceptsItAfterLoginAndReachesTheMainScreen() {
        val user = waitForTheLink()
        val state = StubSession.backend.state
        // The user opens the mailed link on the phone.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse(state.mailsTo(address).last().link)).setClass(app, SplashActivity::class.java)
        Robolectric.buildActivity(SplashActivity::class.java, link).setup()
        assertFalse(user.wantsNewsletter)
        LoginSteps.follow(OptInActivity::class.java).findViewById<View>(R.id.btnAccept)!!.performClick()
        LoginSteps.follow(MainActivity::class.java)
        assertTrue(user.wantsNewsletter)
        assertTrue(UserDataManager.getUser().wantsNewsletter())
    }

    /** With the newsletter on and notifications off, the user who opens the link on another device is asked for push; Yes asks for the permission. */
    @Test
    fun theUserWhoOpensTheLinkOnAnotherDeviceIsAskedForPushAndYesAsksForThePermission() {
        waitForTheLink(newsletter = true)
        shadowOf(app.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(false)
        StubSession.backend.state.openLatestMail(address) // the waiting app polls and is let in
        LoginSteps.follow(SplashActivity::class.java)
        val optIn = LoginSteps.follow(OptInActivity::class.java)
        assertEquals("push", optIn.intent.getStringExtra("OPT_IN_TYPE"))
        optIn.findViewById<View>(R.id.btnAccept)!!.performClick()
        val asked = shadowOf(optIn).lastRequestedPermission!!
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), asked.requestedPermissions.toList())
        // The user allows it; the opt-in goes on.
        optIn.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        LoginSteps.follow(MainActivity::class.java)
    }

    /**
     * A new GB user (the splash opens the opt-in after a sign-up, as SIGNUP) declines: the newsletter stays off, and
     * OnboardingViewModel sends them to the picker as onboarding; once a place is picked, Discover opens as it says.
     */
    @Test
    fun aNewUserWhoDeclinesStaysUnsubscribedAndIsSentToThePickerAndFromThereToDiscover() {
        LoginSteps.termsReadyToSignUp("kim@example.com").findViewById<View>(R.id.btnSignup)!!.performClick()
        val state = StubSession.backend.state
        state.remoteConfig.addProperty("Favourite_Prompt", "None")
        LoginSteps.waitUntil("the sign-up mail") { state.mailsTo("kim@example.com").isNotEmpty() }
        state.openLatestMail("kim@example.com")
        LoginSteps.follow(SplashActivity::class.java)
        val optIn = LoginSteps.follow(OptInActivity::class.java)
        assertEquals(OptInContext.SIGNUP, optIn.intent.getSerializableExtra("OPT_IN_CONTEXT"))
        optIn.findViewById<View>(R.id.btnDecline)!!.performClick()
        assertFalse(state.userByEmail("kim@example.com").wantsNewsletter)
        val picker = LoginSteps.follow(LocationPickerActivity::class.java)
        assertTrue(picker.intent.getBooleanExtra("IS_ONBOARDING", false) && picker.intent.getBooleanExtra("IS_NEW_USER", false))
        LocationPickerSteps.pickPlace(picker, "Islington", 5)
        val next = shadowOf(app).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        assertEquals(BagDiscoverDialog.DiscoverDialogMode.FORCE_SHOW_DISCOVER, next.getSerializableExtra(MainActivity.EXTRA_ACTION))
    }
}

package com.app.tgtg.activities.login

import android.app.Activity
import android.app.Instrumentation.ActivityResult
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.activity.o_2
import app.gateway.local.UserDataManager
import app.login.actions.GoogleLoginAction
import com.app.tgtg.R
import com.app.tgtg.activities.login.optin.OptInActivity
import com.facebook.FacebookActivity
import com.facebook.login.LoginStandIn
import com.google.android.gms.auth.api.signin.SignInStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast
import testsupport.StubSession
import w4.OptInContext

/** Google and Facebook login and sign-up from the landing screen, through the sign-in stand-ins. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "en-rGB")
class ThirdPartyLoginTest {

    private val address = "gia@example.com"

    @After
    fun stop() {
        System.clearProperty(SignInStandIn.ACCOUNT)
        StubSession.stop()
    }

    /** The landing screen of a device whose user picks [account] in the sign-in (none: backs out). */
    private fun landing(account: String?): LoginActivity {
        StubSession.start()
        account?.let { System.setProperty(SignInStandIn.ACCOUNT, it) }
        // Play services' presence (the app's start stored false: Robolectric has none).
        o_2.appsettings.edit().putBoolean("_googlePlayAvailable", true).commit()
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)!!
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, ShadowNetworkCapabilities.newInstance()
            .also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) }) // online
        val login = LoginSteps.answerConsent() // answered earlier, from the email button
        while (shadowOf(login).nextStartedActivityForResult != null) Unit // the screens started so far
        return login
    }

    /** The sign-in screen [screen] answers the intent the landing screen started for its result. */
    private fun answer(login: LoginActivity, screen: String, answer: (Intent) -> ActivityResult) {
        val started = shadowOf(login).nextStartedActivityForResult
        shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity // the same launch
        assertEquals(screen, started.intent.component!!.className)
        val result = answer(started.intent)
        shadowOf(login).receiveResult(started.intent, result.resultCode, result.resultData)
    }

    @Test
    fun aNewGoogleAccountIsSignedUpInTheDevicesCountryAndLoggedIn() {
        val login = landing(address)
        assertTrue(login.binding.btnGoogle.isShown)
        // Robolectric has no Play services, so the tap stops at their check; the consent sheet's action goes on.
        GoogleLoginAction(login).invoke()
        assertEquals(4321, shadowOf(login).peekNextStartedActivityForResult().requestCode)
        answer(login, "com.google.android.gms.auth.api.signin.internal.SignInHubActivity", SignInStandIn::answer)

        LoginSteps.follow(SplashActivity::class.java)
        val backend = StubSession.backend
        assertEquals(1, backend.count("api/auth/v3/loginByThirdParty"))
        assertEquals(1, backend.count("api/auth/v3/signUpByThirdParty"))
        assertEquals("GB", backend.state.userByEmail(address).countryIso)
        assertEquals(address, UserDataManager.getUser().email)
        // A new user of a country that asks for opt-in is asked for the newsletter as after a sign-up.
        assertEquals(OptInContext.SIGNUP, LoginSteps.follow(OptInActivity::class.java).intent.getSerializableExtra("OPT_IN_CONTEXT"))
    }

    @Test
    fun aKnownFacebookAccountLogsInWithoutSigningUp() {
        val login = landing(address)
        StubSession.backend.state.createUser(address, "DK", "ANDROID")
        login.binding.btnFacebook.performClick()
        answer(login, FacebookActivity::class.java.name, LoginStandIn::answer)

        LoginSteps.follow(SplashActivity::class.java)
        assertEquals(0, StubSession.backend.count("api/auth/v3/signUpByThirdParty"))
        assertTrue(UserDataManager.isLoggedIn())
        assertEquals("DK", UserDataManager.getUser().countryIso)
    }

    @Test
    @Config(qualifiers = "en-rUS")
    fun backingOutSendsNothingAndARefusedSignUpIsShown() {
        val login = landing(null)
        login.binding.btnGoogle.performClick() // no Play services here: their error dialog, no sign-in
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        assertNull(shadowOf(login).nextStartedActivityForResult)

        GoogleLoginAction(login).invoke()
        answer(login, "com.google.android.gms.auth.api.signin.internal.SignInHubActivity", SignInStandIn::answer)
        assertEquals(4, login.viewModel.loginResult.value!!.data.status)
        assertEquals(0, StubSession.backend.count("api/auth/v3/loginByThirdParty"))

        // A new Facebook account on a device in a country the service does not serve: the sign-up is refused.
        System.setProperty(LoginStandIn.ACCOUNT, address)
        login.binding.btnFacebook.performClick()
        answer(login, FacebookActivity::class.java.name, LoginStandIn::answer)
        val busy = login.getString(R.string.generic_error_servers_are_busy)
        LoginSteps.waitUntil("the refusal") { ShadowToast.getTextOfLatestToast() == busy }
        assertEquals(1, StubSession.backend.count("api/auth/v3/signUpByThirdParty"))
        assertFalse(UserDataManager.isLoggedIn())
    }
}

package com.app.tgtg.activities.login

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText
import androidx.activity.o_2
import app.gateway.local.UserDataManager
import com.app.tgtg.R
import com.app.tgtg.activities.login.email.EmailAccessActivity
import com.app.tgtg.services.user.AuthPolling
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast
import testsupport.StubSession

/** J10: the link of a login mail opens the app at its start screen, which logs in with the link's token. */
@RunWith(RobolectricTestRunner::class)
class MagicLinkLoginTest {

    private val address = "ana@example.com"
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun stop() {
        AuthPolling.cancelPoll(app)
        StubSession.stop()
    }

    /** The user asks for a login mail on the email screen; the mail's link, as the system hands it to the app. */
    private fun mailedLink(): Intent {
        StubSession.start().state.createUser(address, "GB", "ANDROID")
        o_2.u.edit().putBoolean("consentGiven", true).commit()
        LoginSteps.launchToLogin().binding.btnEmail.performClick()
        val screen = LoginSteps.follow(EmailAccessActivity::class.java)
        screen.findViewById<EditText>(R.id.emailInput)!!.setText(address)
        screen.findViewById<View>(R.id.btnSignup)!!.performClick()
        val state = StubSession.backend.state
        LoginSteps.waitUntil("the login mail") { state.mailsTo(address).isNotEmpty() }
        val view = Intent(Intent.ACTION_VIEW, Uri.parse(state.mailsTo(address).last().link))
        val target = app.packageManager.resolveActivity(view, 0)!!.activityInfo
        return view.setClassName(target.packageName, target.name)
    }

    @Test
    fun theMailedLinkOpensTheAppLoggedIn() {
        val link = mailedLink()
        assertEquals(SplashActivity::class.java.name, link.component!!.className)
        Robolectric.buildActivity(SplashActivity::class.java, link).setup()
        // A returning user in a country that asks for opt-in and has no newsletter yet is asked for it.
        LoginSteps.follow(com.app.tgtg.activities.login.optin.OptInActivity::class.java)
        assertEquals(address, UserDataManager.getUser().email)
        assertNull(o_2.appsettings.getString("currentPollingId", null))
    }

    @Test
    fun aRefusedTokenOrALinkWithNoLoginPendingLeadsToTheLoginScreen() {
        val link = mailedLink()
        val backend = StubSession.backend
        val forged = Intent(link).setData(link.data!!.buildUpon().clearQuery()
            .appendQueryParameter("id", address).appendQueryParameter("argument", "0000").build())
        Robolectric.buildActivity(SplashActivity::class.java, forged).setup()
        LoginSteps.follow(LoginActivity::class.java)
        assertEquals(app.getString(R.string.generic_err_undefined_error), ShadowToast.getTextOfLatestToast())
        assertFalse(UserDataManager.isLoggedIn())
        assertEquals(1, backend.count("api/auth/v3/authByRequestToken"))

        // The refusal drops the pending login: the mailed link now only opens the login screen, unasked.
        assertNull(o_2.appsettings.getString("currentPollingId", null))
        Robolectric.buildActivity(SplashActivity::class.java, link).setup()
        LoginSteps.follow(LoginActivity::class.java)
        assertEquals(1, backend.count("api/auth/v3/authByRequestToken"))
    }
}

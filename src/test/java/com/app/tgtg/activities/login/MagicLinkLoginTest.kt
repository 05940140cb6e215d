package com.app.tgtg.activities.login

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText
import androidx.activity.o_2
import app.gateway.local.UserDataManager
import com.app.tgtg.R
import com.app.tgtg.activities.login.email.EmailAccessActivity
import com.app.tgtg.activities.login.optin.OptInActivity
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import testsupport.StubSession

/** The link of a login mail, or of the partner site, opens the app at its start screen, which logs in with the link's token. */
@RunWith(RobolectricTestRunner::class)
class MagicLinkLoginTest {

    private val address = "ana@example.com"
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun stop() {
        AuthPolling.cancelPoll(app)
        StubSession.stop()
    }

    /** The user gives the address on the email screen. */
    private fun askToLogIn(business: Boolean = false) {
        StubSession.start().state.createUser(address, "GB", "ANDROID").isBusiness = business
        LoginSteps.acceptConsent(LoginSteps.launchToLogin())
        val screen = LoginSteps.follow(EmailAccessActivity::class.java)
        screen.findViewById<EditText>(R.id.emailInput)!!.setText(address)
        screen.findViewById<View>(R.id.btnSignup)!!.performClick()
    }

    /** A link as the system hands it to the app: to the activity whose filter in the manifest takes it. */
    private fun opening(link: String): Intent {
        val view = Intent(Intent.ACTION_VIEW, Uri.parse(link))
        val target = app.packageManager.resolveActivity(view, 0)!!.activityInfo
        return view.setClassName(target.packageName, target.name)
    }

    /** The user asks for a login mail on the email screen; the mail's link. */
    private fun mailedLink(): Intent {
        askToLogIn()
        val state = StubSession.backend.state
        LoginSteps.waitUntil("the login mail") { state.mailsTo(address).isNotEmpty() }
        // The mail may go out before the app has stored the login it waits for (its polling id).
        LoginSteps.waitUntil("the app to wait for the link") { o_2.appsettings.getString("currentPollingId", null) != null }
        return opening(state.mailsTo(address).last().link)
    }

    @Test
    fun theMailedLinkOpensTheAppLoggedIn() {
        val link = mailedLink()
        assertEquals(SplashActivity::class.java.name, link.component!!.className)
        Robolectric.buildActivity(SplashActivity::class.java, link).setup()
        // A returning user in a country that asks for opt-in and has no newsletter yet is asked for it.
        LoginSteps.follow(OptInActivity::class.java)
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

    @Test
    fun aBusinessAccountSignsInAtThePartnerSiteAndComesBackLoggedIn() {
        askToLogIn(business = true)
        var page: Intent? = null
        LoginSteps.waitUntil("the partner site to open") { page = shadowOf(app).nextStartedActivity; page != null }
        assertEquals(Intent.ACTION_VIEW, page!!.action)
        assertEquals("/stub/partner/login", page!!.data!!.path)

        // The user signs in there, and the site opens the app with its link.
        Robolectric.buildActivity(SplashActivity::class.java, opening(StubSession.backend.state.partnerSignIn(address))).setup()
        LoginSteps.follow(OptInActivity::class.java)
        assertEquals(address, UserDataManager.getUser().email)
        assertFalse(o_2.appsettings.getBoolean("partnerLoginOngoing", true))
    }
}

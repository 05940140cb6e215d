package com.app.tgtg.activities.login

import android.view.View
import app.gateway.local.UserDataManager
import com.app.tgtg.R
import com.app.tgtg.activities.login.optin.OptInActivity
import com.app.tgtg.services.user.AuthPolling
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast
import testsupport.StubSession
import w4.OptInContext

/** A new address is sent to the terms, picks a country, accepts, signs up and is logged in. */
@RunWith(RobolectricTestRunner::class)
class SignUpTest {

    @After
    fun stop() {
        AuthPolling.cancelPoll(RuntimeEnvironment.getApplication())
        StubSession.stop()
    }

    @Test
    fun aNewAddressAcceptsTheTermsOfItsCountrySignsUpAndIsLoggedIn() {
        val address = "new@example.com"
        LoginSteps.termsReadyToSignUp(address).findViewById<View>(R.id.btnSignup)!!.performClick()

        val backend = StubSession.backend
        LoginSteps.waitUntil("the sign-up mail") { backend.state.mailsTo(address).isNotEmpty() }
        assertEquals("GB", backend.state.userByEmail(address).countryIso)
        backend.state.openLatestMail(address) // the new user confirms from the mail
        LoginSteps.follow(SplashActivity::class.java)
        assertEquals(address, UserDataManager.getUser().email)
        // A new user of a country that asks for opt-in is asked for the newsletter as after a sign-up.
        assertEquals(OptInContext.SIGNUP, LoginSteps.follow(OptInActivity::class.java).intent.getSerializableExtra("OPT_IN_CONTEXT"))
    }

    @Test
    fun aSignUpTheServerNeverGetsShowsWhyAndGoesBack() {
        val terms = LoginSteps.termsReadyToSignUp("lee@example.com")
        StubSession.backend.stop() // the connection drops
        terms.findViewById<View>(R.id.btnSignup)!!.performClick()

        LoginSteps.waitUntil("the sign-up to fail") { terms.isFinishing }
        assertEquals(terms.getString(R.string.generic_error_unable_to_connect_to_internet_please_try_again_later), ShadowToast.getTextOfLatestToast())
    }
}

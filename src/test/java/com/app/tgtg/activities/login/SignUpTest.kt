package com.app.tgtg.activities.login

import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ListView
import app.gateway.local.AppSettingsManager
import app.gateway.local.UserDataManager
import com.app.tgtg.R
import com.app.tgtg.activities.login.email.EmailAccessActivity
import com.app.tgtg.activities.login.terms.TermsAccessActivity
import com.app.tgtg.activities.login.optin.OptInActivity
import com.app.tgtg.services.user.AuthPolling
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import testsupport.StubSession
import w4.OptInContext

/** J09: a new address is sent to the terms, picks a country, accepts, signs up and is logged in. */
@RunWith(RobolectricTestRunner::class)
class SignUpTest {

    @After
    fun stop() {
        AuthPolling.cancelPoll(RuntimeEnvironment.getApplication())
        StubSession.stop()
    }

    /** Launcher, email screen, then the terms screen of a new address with its country picked and terms ticked. */
    private fun termsReadyToSignUp(address: String): TermsAccessActivity {
        val app = RuntimeEnvironment.getApplication()
        StubSession.start()
        LoginSteps.acceptConsent(LoginSteps.launchToLogin())
        val email = LoginSteps.follow(EmailAccessActivity::class.java)
        email.findViewById<EditText>(R.id.emailInput)!!.setText(address)
        email.findViewById<View>(R.id.btnSignup)!!.performClick()

        val terms = LoginSteps.follow(TermsAccessActivity::class.java)
        // A new install has no app settings yet: the terms screen fetches their countries.
        LoginSteps.waitUntil("the countries") { AppSettingsManager.instance.getSortedCountries().isNotEmpty() }
        val signUp = terms.findViewById<View>(R.id.btnSignup)!!
        terms.findViewById<View>(R.id.etCountryText)!!.performClick()
        val list = shadowOf(app).latestPopupWindow!!.contentView as ListView
        val uk = (0 until list.count).first { list.getItemAtPosition(it) == "United Kingdom" }
        list.performItemClick(list.getChildAt(uk), uk, uk.toLong())
        assertFalse(signUp.isEnabled)
        terms.findViewById<CheckBox>(R.id.cbTerms)!!.isChecked = true
        assertTrue(signUp.isEnabled)
        return terms
    }

    @Test
    fun aNewAddressAcceptsTheTermsOfItsCountrySignsUpAndIsLoggedIn() {
        val address = "new@example.com"
        termsReadyToSignUp(address).findViewById<View>(R.id.btnSignup)!!.performClick()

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
        val terms = termsReadyToSignUp("lee@example.com")
        StubSession.backend.stop() // the connection drops
        terms.findViewById<View>(R.id.btnSignup)!!.performClick()

        LoginSteps.waitUntil("the sign-up to fail") { terms.isFinishing }
        assertEquals(terms.getString(R.string.generic_error_unable_to_connect_to_internet_please_try_again_later), ShadowToast.getTextOfLatestToast())
    }
}

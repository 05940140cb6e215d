package com.app.tgtg.activities.login

import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ListView
import androidx.activity.o_2
import app.gateway.local.AppSettingsManager
import app.gateway.local.UserDataManager
import com.app.tgtg.R
import com.app.tgtg.activities.login.email.EmailAccessActivity
import com.app.tgtg.activities.login.terms.TermsAccessActivity
import com.app.tgtg.activities.main.MainActivity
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
import testsupport.StubSession

/** J09: a new address is sent to the terms, picks a country, accepts, signs up and is logged in. */
@RunWith(RobolectricTestRunner::class)
class SignUpTest {

    @After
    fun stop() {
        AuthPolling.cancelPoll(RuntimeEnvironment.getApplication())
        StubSession.stop()
    }

    @Test
    fun aNewAddressAcceptsTheTermsOfItsCountrySignsUpAndIsLoggedIn() {
        val app = RuntimeEnvironment.getApplication()
        val address = "new@example.com"
        val backend = StubSession.start()
        o_2.u.edit().putBoolean("consentGiven", true).commit()
        LoginSteps.launchToLogin().binding.btnEmail.performClick()
        val email = LoginSteps.follow(EmailAccessActivity::class.java)
        // The start screen's refresh brings the app settings with their countries.
        LoginSteps.waitUntil("the app settings") { AppSettingsManager.instance.getSortedCountries().isNotEmpty() }
        email.findViewById<EditText>(R.id.emailInput)!!.setText(address)
        email.findViewById<View>(R.id.btnSignup)!!.performClick()

        val terms = LoginSteps.follow(TermsAccessActivity::class.java)
        val signUp = terms.findViewById<View>(R.id.btnSignup)!!
        terms.findViewById<View>(R.id.etCountryText)!!.performClick()
        val list = shadowOf(app).latestPopupWindow!!.contentView as ListView
        val uk = (0 until list.count).first { list.getItemAtPosition(it) == "United Kingdom" }
        list.performItemClick(list.getChildAt(uk), uk, uk.toLong())
        assertFalse(signUp.isEnabled)
        terms.findViewById<CheckBox>(R.id.cbTerms)!!.isChecked = true
        assertTrue(signUp.isEnabled)
        signUp.performClick()

        LoginSteps.waitUntil("the sign-up mail") { backend.state.mailsTo(address).isNotEmpty() }
        assertEquals("GB", backend.state.userByEmail(address).countryIso)
        backend.state.openLatestMail(address) // the new user confirms from the mail
        LoginSteps.follow(SplashActivity::class.java)
        assertEquals(address, UserDataManager.getUser().email)
        LoginSteps.follow(MainActivity::class.java)
    }
}

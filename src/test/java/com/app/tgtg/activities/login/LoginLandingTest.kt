/*
 * Checks two things on LoginActivity. First, the consent sheet stores the user's choice, read back
 * through o_2.loadConsent, before the email screen opens. Second, seven taps on the background
 * open a menu listing two backends. The backend picked there is stored in app settings under
 * currentServer, and the next authByEmail request goes to it alone.
 */
package com.app.tgtg.activities.login

import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.activity.o_2
import app.helpers.ConsentSheet
import backend.Backend
import com.app.tgtg.R
import com.app.tgtg.activities.login.email.EmailAccessActivity
import com.app.tgtg.model.remote.Server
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

/** The landing screen's consent sheet and its hidden server switcher. */
@RunWith(RobolectricTestRunner::class)
class LoginLandingTest {

    @After
    fun stop() = StubSession.stop()

    @Test
    fun theConsentSheetStoresTheChoiceBeforeTheEmailLoginGoesOn() {
        StubSession.start()
        val login = LoginSteps.launchToLogin()
        login.binding.btnEmail.performClick()
        LoginSteps.waitUntil("the consent sheet") { login.supportFragmentManager.findFragmentByTag(ConsentSheet.TAG)?.view != null }
        // Before any choice on the sheet, b reads false.
        assertFalse(o_2.loadConsent().b)

        val sheet = login.supportFragmentManager.findFragmentByTag(ConsentSheet.TAG)!!
        // Necessary only sets b and leaves c and d false. The email screen then follows.
        sheet.requireView().findViewById<View>(R.id.consentNecessaryOnly)!!.performClick()
        val consent = o_2.loadConsent()
        assertTrue(consent.b)
        assertFalse(consent.c)
        assertFalse(consent.d)
        LoginSteps.follow(EmailAccessActivity::class.java)
    }

    @Test
    fun serverChosenInTheSwitcherIsStoredAndTakesTheNextCall() {
        val first = StubSession.start()
        // Port 0 lets the system pick a free port. Backend.last returns this second instance.
        Backend.start("stubs/backend-data.json", 0)
        val second = Backend.last()
        val login = LoginSteps.launchToLogin()

        repeat(7) { login.binding.ivFruitBackground.performClick() } // seven quick taps on the background
        val app = RuntimeEnvironment.getApplication()
        // The popup's content has the radio group as child 0 and a button row as child 1, with OK
        // at index 1 of that row.
        val menu = shadowOf(app).latestPopupWindow!!.contentView as LinearLayout
        val servers = menu.getChildAt(0) as RadioGroup
        // Waits for two entries, one for each backend.
        LoginSteps.waitUntil("the environment list") { servers.childCount == 2 }
        // Each label ends in its port after the last space. The checked entry must be the backend
        // the session started with.
        assertEquals(first.port().toString(), servers.findViewById<RadioButton>(servers.checkedRadioButtonId)!!.text.split(" ").last())
        val other = (0 until servers.childCount).map { servers.getChildAt(it) as RadioButton }
            .first { it.text.endsWith(" ${second.port()}") }
        servers.check(other.id)
        val ok = (menu.getChildAt(1) as LinearLayout).getChildAt(1) as Button
        ok.performClick()
        assertEquals("127.0.0.1:${second.port()}", Server.fromJson(o_2.appsettings.getString("currentServer", null)!!).domain)

        LoginSteps.acceptConsent(login)
        val email = LoginSteps.follow(EmailAccessActivity::class.java)
        email.findViewById<EditText>(R.id.emailInput)!!.setText("cy@example.com")
        email.findViewById<View>(R.id.btnSignup)!!.performClick()
        LoginSteps.waitUntil("the email login to reach a server") {
            first.count("api/auth/v3/authByEmail") + second.count("api/auth/v3/authByEmail") > 0
        }
        // The first backend receives no login and the second exactly one, so the stored choice
        // decides where the next call goes.
        assertEquals(0, first.count("api/auth/v3/authByEmail"))
        assertEquals(1, second.count("api/auth/v3/authByEmail"))
    }
}

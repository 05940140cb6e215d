/*
 * Drives email login against the StubSession backend. A new install accepts the consent sheet and
 * submits an address on EmailAccessActivity. It is then let in either by the mailed link while the
 * app polls, or by running AuthByPinContinuation with the mailed pin. Other tests check that a
 * login still goes out after the finished splash is destroyed, the toast and stopped spinner when
 * the backend is unreachable, local refusal of bad addresses, and the popup when the server limits
 * login mails. After each test the login poll is cancelled and the session stopped.
 */
package com.app.tgtg.activities.login

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.gateway.local.UserDataManager
import app.login.actions.TermsAccessViewModel
import app.user.service.AuthByPinContinuation
import app.user.service.UserService
import com.app.tgtg.R
import com.app.tgtg.activities.login.email.EmailAccessActivity
import com.app.tgtg.activities.main.MainActivity
import com.app.tgtg.services.user.AuthPolling
import kotlinx.coroutines.runBlocking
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
import java.time.Duration

/** An existing user logs in by email, through the mailed link (polling) or the mailed pin. */
@RunWith(RobolectricTestRunner::class)
class EmailLoginTest {

    private val address = "ana@example.com"

    @After
    fun stop() {
        // Cancels any scheduled login poll before the session stops, so no poll from this test
        // stays scheduled.
        AuthPolling.cancelPoll(RuntimeEnvironment.getApplication())
        StubSession.stop()
    }

    /** A new install of a user who has an account (and the newsletter): launcher, the consent sheet accepted, the email screen. */
    private fun openEmailScreen(): EmailAccessActivity {
        // Registers the address as an existing GB user on ANDROID with the newsletter flag set, so
        // submitting it leads to the login mail rather than sign-up.
        StubSession.start().state.createUser(address, "GB", "ANDROID").wantsNewsletter = true
        LoginSteps.acceptConsent(LoginSteps.launchToLogin())
        return LoginSteps.follow(EmailAccessActivity::class.java)
    }

    private fun submit(screen: EmailAccessActivity, email: String) {
        screen.findViewById<EditText>(R.id.emailInput)!!.setText(email)
        // On this screen btnSignup is the submit button for the typed address.
        screen.findViewById<View>(R.id.btnSignup)!!.performClick()
    }

    @Test
    fun aNewInstallAcceptsTheConsentSheetAndTheMailedLinkLetsTheWaitingAppInToTheMainScreen() {
        val screen = openEmailScreen()
        submit(screen, address)
        val backend = StubSession.backend
        // A poll request reaching the backend shows the app is waiting for the link, and the user
        // is not yet logged in.
        LoginSteps.waitUntil("the app to wait for the link") { backend.count("api/auth/v3/authByRequestPollingId") > 0 }
        assertFalse(UserDataManager.isLoggedIn())

        backend.state.openLatestMail(address) // the user opens the link in the mail, elsewhere
        // Once the link is opened, the next poll succeeds and the app restarts at SplashActivity
        // with the user stored.
        LoginSteps.follow(SplashActivity::class.java)
        assertEquals(address, UserDataManager.getUser().email)
        LoginSteps.follow(MainActivity::class.java)
    }

    @Test
    fun theMailedPinLogsIn() {
        val screen = openEmailScreen()
        submit(screen, address)
        val backend = StubSession.backend
        LoginSteps.waitUntil("the login mail") { backend.state.mailsTo(address).isNotEmpty() }

        // ViewModelProvider scoped to the activity returns the same TermsAccessViewModel instance
        // that the screen uses.
        val viewModel = ViewModelProvider(screen)[TermsAccessViewModel::class.java]
        // Takes the pin from the newest mail to the address.
        val pin = backend.state.mailsTo(address).last().pin
        // Runs the pin continuation directly and waits for it to finish, in place of the user
        // typing the pin.
        runBlocking { AuthByPinContinuation(UserService, viewModel, address, pin, "device-1").run() }
        LoginSteps.follow(SplashActivity::class.java)
        assertTrue(UserDataManager.isLoggedIn())
        assertEquals(address, UserDataManager.getUser().email)
    }

    @Test
    fun aLoginGoesOutOnceTheSystemHasDestroyedTheFinishedSplash() {
        StubSession.start()
        val splash = LoginSteps.launch()
        val login = LoginSteps.follow(LoginActivity::class.java)
        // The splash has already finished by the time LoginActivity starts. destroy then mimics
        // the system reclaiming it, and the login must still send exactly one authByEmail request.
        assertTrue(splash.get().isFinishing)
        splash.destroy()
        LoginSteps.acceptConsent(login)
        submit(LoginSteps.follow(EmailAccessActivity::class.java), address)
        LoginSteps.waitUntil("the login request") { StubSession.backend.count("api/auth/v3/authByEmail") == 1 }
    }

    @Test
    fun withTheServerUnreachableTheEmailScreenShowsWhyAndStopsItsSpinner() {
        val screen = openEmailScreen()
        StubSession.backend.stop() // the connection drops
        submit(screen, address)
        // The failure is reported as a toast with the generic error text.
        LoginSteps.waitUntil("the failure") { ShadowToast.getTextOfLatestToast() == screen.getString(R.string.generic_err_undefined_error) }
        // The spinner must be hidden again after the failure.
        assertEquals(View.GONE, screen.findViewById<View>(R.id.loading)!!.visibility)
    }

    @Test
    fun anEmptyOrMalformedEmailIsRefusedWithItsMessageAndTheServersRefusalShown() {
        val screen = openEmailScreen()
        val error = screen.findViewById<TextView>(R.id.emailError)!!
        val spinner = screen.findViewById<View>(R.id.loading)!!
        // Before any submit, the error line is hidden but already holds the invalid-email message,
        // so only its visibility changes later.
        assertEquals(View.GONE, error.visibility)
        assertEquals(View.GONE, spinner.visibility) // no request runs yet
        assertEquals(screen.getString(R.string.edit_data_invalid_email), error.text.toString())
        // Empty, blank, no dot in the domain, and a space in place of the at sign: each must be
        // refused locally.
        for (typed in listOf("", "   ", "ana@example", "ana example.com")) {
            // Hiding the error first means VISIBLE below can only come from this submit.
            error.visibility = View.GONE
            submit(screen, typed)
            // The typed value is the assertion message, so a failure names the input that slipped
            // through.
            assertEquals(typed, View.VISIBLE, error.visibility)
            assertEquals(typed, View.GONE, spinner.visibility)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)) // the button lets one tap a second through
        }
        // None of the refused inputs reached the backend.
        assertEquals(0, StubSession.backend.count("api/auth/v3/authByEmail"))

        // This address already had its five login mails this minute: the server refuses a sixth.
        repeat(5) { StubSession.backend.state.mayMail(address) }
        // The well-formed address now goes to the server, which answers with the limit refusal.
        submit(screen, address)
        val app = RuntimeEnvironment.getApplication()
        LoginSteps.waitUntil("the refusal popup") { shadowOf(app).latestPopupWindow?.isShowing == true }
        val title = shadowOf(app).latestPopupWindow!!.contentView.findViewById<TextView>(R.id.tvTitle)!!
        assertEquals(app.getString(R.string.email_login_too_many_attempts_title), title.text.toString())
        // The spinner is hidden again once the refusal popup shows.
        assertEquals(View.GONE, spinner.visibility)
    }
}

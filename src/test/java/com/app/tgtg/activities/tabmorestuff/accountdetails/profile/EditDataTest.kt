/*
 * Drives the profile's edit screen end to end against the stub server, one flow per test: tapping
 * a profile row opens EditDataActivity, saving sends the change, and each assertion reads the
 * server-side user record or the profile's rows. Each test gets its signed-in user from the login
 * steps, follows the started screen, then polls with waitUntil because saves finish
 * asynchronously. The email flow needs a second visit, because the change only waits for
 * confirmation. The country flow changes the server profile before sign-in completes, and it traps
 * uncaught exceptions for the whole walk. StubSession.stop after every test keeps the server state
 * from leaking between tests.
 */
package com.app.tgtg.activities.tabmorestuff.accountdetails.profile

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.gateway.local.UserDataManager
import com.app.tgtg.R
import com.app.tgtg.activities.login.LoginSteps.follow
import com.app.tgtg.activities.login.LoginSteps.waitUntil
import com.app.tgtg.activities.login.LoginSteps.signedIn
import com.app.tgtg.activities.login.LoginSteps.startSignedIn
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.edit.EditDataActivity
import com.app.tgtg.customview.MenuItemView
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import testsupport.StubSession
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class EditDataTest {

    /**
     * Runs after every test so the next one starts from a fresh stub session and server state.
     */
    @After
    fun stop() = StubSession.stop()

    @Test
    fun theNameAndPhoneEditedFromTheProfileAreSavedOnTheServer() {
        // The returned user is the server's record, so the assertions below see what the app
        // actually sent.
        val user = signedIn("bo@example.com")
        val profile = Robolectric.buildActivity(ProfileActivity::class.java).setup()

        // Each triple is (profile row, edit field, typed value), and both edits start from the
        // same profile activity, one after the other.
        for ((row, input, value) in listOf(Triple(R.id.miName, R.id.nameInput, "Bo Baker"), Triple(R.id.miPhoneNumber, R.id.phoneInput, "7700900123"))) {
            profile.get().requireViewById<View>(row).performClick()
            val edit = follow(EditDataActivity::class.java)
            edit.requireViewById<EditText>(input).setText(value)
            edit.requireViewById<View>(R.id.btnSave).performClick()
            // Saving is asynchronous, and the edit screen finishes only once the save is done; the
            // next row is tapped only after that.
            waitUntil("the edit screen to close once saved") { edit.isFinishing }
        }

        assertEquals("Bo Baker", user.name)
        assertEquals("7700900123", user.phoneNumber)
        // Back on the profile, its rows show what was saved.
        profile.pause().stop().start().resume()
        assertEquals("Bo Baker", profile.get().requireViewById<MenuItemView>(R.id.miName).detailsView.text.toString())
        assertEquals("7700900123", profile.get().requireViewById<MenuItemView>(R.id.miPhoneNumber).detailsView.text.toString())
    }

    @Test
    fun aNewEmailWaitsForConfirmationAndItsNoticeCancelsIt() {
        val user = signedIn("bo@example.com")
        val profile = Robolectric.buildActivity(ProfileActivity::class.java).setup().get()

        profile.requireViewById<View>(R.id.miEmail).performClick()
        val edit = follow(EditDataActivity::class.java)
        edit.requireViewById<EditText>(R.id.emailInput).setText("bo.new@example.com")
        edit.requireViewById<View>(R.id.btnSave).performClick()
        // Saving a new email only records a pending change on the server; the address in use stays
        // the old one until it is confirmed.
        waitUntil("the change request") { user.pendingEmailChange == "bo.new@example.com" }
        assertEquals("bo@example.com", user.email)

        // Opened again, the email screen names the address waiting for confirmation and offers to cancel.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        profile.requireViewById<View>(R.id.miEmail).performClick()
        val again = follow(EditDataActivity::class.java)
        // The notice shows once the screen has loaded the pending change, so it is polled for
        // rather than checked at once.
        waitUntil("the pending change's notice") { again.requireViewById<View>(R.id.verifyEmailLayout).visibility == View.VISIBLE }
        assertTrue(again.requireViewById<TextView>(R.id.verifyDescription).text.contains("bo.new@example.com"))
        // The field still holds the confirmed address, not the pending one.
        assertEquals("bo@example.com", again.requireViewById<EditText>(R.id.emailInput).text.toString())
        again.requireViewById<View>(R.id.cancelEmailBtn).performClick()
        // Cancelling clears the pending change on the server; the confirmed email is not touched.
        waitUntil("the change to be withdrawn") { user.pendingEmailChange == null }
    }

    @Test
    fun aProfileWithNoCountryStillOffersTheCountriesAndSavesThePick() {
        // Nothing on the way may fail, the main screen's start included.
        val thread = Thread.currentThread()
        val handler = thread.uncaughtExceptionHandler
        var uncaught: Throwable? = null
        thread.uncaughtExceptionHandler = Thread.UncaughtExceptionHandler { _, e -> uncaught = e }
        try {
            // The profile the server sends at sign-in holds no country.
            startSignedIn("bo@example.com") {
                // Clearing the country on the server and then storing the refetched user locally
                // means both the server and the device hold a profile without a country.
                StubSession.backend.state.userByEmail("bo@example.com").countryIso = null
                UserDataManager.setUser(runBlocking { StubSession.api().getUser() })
            }
            // Read after sign-in, so this is the record the save must update.
            val user = StubSession.backend.state.userByEmail("bo@example.com")
            val profile = Robolectric.buildActivity(ProfileActivity::class.java).setup().get()

            profile.requireViewById<View>(R.id.miCountry).performClick()
            val edit = follow(EditDataActivity::class.java)
            // The progress bar disappears once the country list has loaded; picking before then
            // would find an empty dialog.
            waitUntil("the countries") { edit.requireViewById<View>(R.id.progressBar).visibility == View.GONE }
            edit.requireViewById<View>(R.id.edtCountry).performClick()
            val countries = (ShadowDialog.getLatestDialog() as AlertDialog).listView
            // Finds the dialog row whose adapter item is "Denmark" and clicks it; first throws if
            // no row matches.
            countries.performItemClick(null, (0 until countries.adapter.count).first { countries.adapter.getItem(it) == "Denmark" }, 0)
            edit.requireViewById<View>(R.id.btnSave).performClick()
            // The row's display name is saved as the country code "DK".
            waitUntil("the country to be saved") { user.countryIso == "DK" }
            // Checked last, so an exception from any earlier step fails the test.
            assertNull(uncaught)
        } finally {
            thread.uncaughtExceptionHandler = handler
        }
    }

    @Test
    fun theEditScreensBackButtonReturnsToTheProfileWithoutSaving() {
        val user = signedIn("bo@example.com")
        val profile = Robolectric.buildActivity(ProfileActivity::class.java).setup().get()

        profile.requireViewById<View>(R.id.miName).performClick()
        val edit = follow(EditDataActivity::class.java)
        edit.requireViewById<EditText>(R.id.nameInput).setText("Bo Baker")
        edit.requireViewById<View>(R.id.btnBack).performClick()
        // Back finishes the screen at once, and the name on the server stays as it was.
        assertTrue(edit.isFinishing)
        assertNotEquals("Bo Baker", user.name)
    }
}

/*
 * Covers the privacy screen reached from the profile: its rows for data export, account deletion,
 * privacy policy and tracking consent. The data-export and account-deletion rows start
 * PrivacyActionActivity with an ACTION extra, and its result closes the privacy screen. Confirming
 * there either deletes the account, ending the session, wiping local data and restarting through
 * the splash, or mails the user's data. nextPrivacyAction reads started activities from the
 * application shadow, which gives up each one only once, so the calls must follow the taps in
 * order. openPrivacy repeats the first test's route for the other tests.
 */
package com.app.tgtg.activities.tabmorestuff.accountdetails.profile.privacy

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.activity.o_2
import app.gateway.local.UserDataManager
import app.gateway.local.insertOrder
import app.gateway.local.observeOrders
import app.helpers.WebViewSheet
import app.gateway.local.AppSettingsManager
import com.app.tgtg.R
import com.app.tgtg.activities.login.LoginActivity
import com.app.tgtg.activities.login.LoginSteps.waitUntil
import com.app.tgtg.activities.login.LoginSteps.follow
import com.app.tgtg.activities.login.LoginSteps.signedIn
import com.app.tgtg.activities.login.LoginSteps.openLink
import com.app.tgtg.activities.login.SplashActivity
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.ProfileActivity
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.privacy.privacyaction.PrivacyActionActivity
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.privacy.trackingconsent.TrackingConsentActivity
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.privacy.trackingconsent.TrackingConsentDetailActivity
import com.app.tgtg.gateway.local.LocalDatabase
import com.app.tgtg.model.remote.Order
import com.app.tgtg.model.remote.order.OrderState
import kotlinx.coroutines.runBlocking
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
import testsupport.StubSession

@RunWith(RobolectricTestRunner::class)
class PrivacyTest {

    @After
    fun stop() = StubSession.stop()

    @Test
    fun profilePrivacyRowOpensPrivacyWhoseRowsAskForDataExportAndAccountDeletion() {
        signedIn("bo@example.com")
        // The profile's link opens it through the splash, which loads the app settings (the countries' pages).
        openLink("shop://settings")
        val profile = follow(ProfileActivity::class.java)
        // The privacy policy link depends on the countries in the app settings, so the test waits
        // until they have loaded before using the screen.
        waitUntil("the app settings") { AppSettingsManager.instance.getSortedCountries().isNotEmpty() }

        profile.requireViewById<View>(R.id.miPrivacy).performClick()
        val privacy = follow(PrivacyActivity::class.java)
        // A private account may delete itself.
        val delete = privacy.requireViewById<View>(R.id.miDeleteAccount)
        assertEquals(View.VISIBLE, delete.visibility)

        delete.performClick()
        // Each tap starts the action screen rather than acting; only the ACTION extra tells
        // deletion from export.
        assertEquals("DELETE_ACCOUNT", nextPrivacyAction().getStringExtra("ACTION"))
        privacy.requireViewById<View>(R.id.miExportData).performClick()
        // The export request's intent is kept, because the result delivered below must answer that
        // exact request.
        val request = nextPrivacyAction()
        assertEquals("SEND_DATA", request.getStringExtra("ACTION"))

        // The privacy policy is the user's country's page.
        privacy.requireViewById<View>(R.id.miPrivacyLink).performClick()
        // Lets the fragment transaction started by the tap commit, so the sheet can be found by
        // its tag.
        shadowOf(Looper.getMainLooper()).idle()
        val page = privacy.supportFragmentManager.findFragmentByTag("privacy")!!
        // The sheet's URL argument is the policy page for the user's country.
        assertEquals("https://example.com/gb/privacy", page.requireArguments().getString(WebViewSheet.ARG_URL))

        // Whatever the action screen answers, even a cancel, closes the privacy screen too.
        shadowOf(privacy).receiveResult(request, Activity.RESULT_CANCELED, null)
        assertTrue(privacy.isFinishing)
    }

    /**
     * Takes the next activity started through the application and checks it is
     * PrivacyActionActivity, whose name is built from PrivacyActivity's package. Each call removes
     * that start from the queue, so a second call sees the next tap's start.
     */
    private fun nextPrivacyAction(): Intent {
        val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(PrivacyActivity::class.java.`package`!!.name + ".privacyaction.PrivacyActionActivity", next.component!!.className)
        return next
    }

    /** From the profile's link to the privacy screen, as the first test. */
    private fun openPrivacy(): PrivacyActivity {
        openLink("shop://settings")
        follow(ProfileActivity::class.java).requireViewById<View>(R.id.miPrivacy).performClick()
        return follow(PrivacyActivity::class.java)
    }

    @Test
    fun deletingTheAccountReachesTheServerEndsTheSessionAndWipesTheLocalData() {
        val app = RuntimeEnvironment.getApplication()
        signedIn("del@example.com")
        // A local order is stored before the deletion, so the wipe can be checked at the end.
        val db = LocalDatabase.getInstance(app)
        runBlocking { db.orderDao().insertOrder(Order(orderId = "R-5", itemName = "Bag", quantity = 1, state = OrderState.ACTIVE)) }

        openPrivacy().requireViewById<View>(R.id.miDeleteAccount).performClick()
        val screen = follow(PrivacyActionActivity::class.java)
        screen.requireViewById<View>(R.id.btnOk).performClick()
        // Confirming in the popup sends the deletion.
        shadowOf(app).latestPopupWindow!!.contentView.findViewById<View>(R.id.btnPositive)!!.performClick()

        // The launcher starts afresh once the local data is wiped, and sends the user to login.
        val splash = follow(SplashActivity::class.java)
        // The splash is started with CLEAR_TASK, so the screens that were open before go.
        assertTrue(splash.intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        // A request still under way when the account went ends the session once more: the launcher's
        // second start is passed over.
        waitUntil("LoginActivity to start") {
            shadowOf(app).nextStartedActivity?.component?.className == LoginActivity::class.java.name
        }
        // The server has no record of the user, the stored access token is gone and the app is
        // signed out.
        assertNull(StubSession.backend.state.userByEmail("del@example.com"))
        assertNull(o_2.settings.getString("accessToken", null))
        assertFalse(UserDataManager.isLoggedIn())
        // The local order inserted above goes once the wipe has run, which may come after the
        // login screen starts.
        waitUntil("the local orders wiped") { runBlocking { db.orderDao().observeOrders().isEmpty() } }
    }

    @Test
    fun aDataRequestIsMailedToTheUser() {
        signedIn("data@example.com")
        openPrivacy().requireViewById<View>(R.id.miExportData).performClick()
        val screen = follow(PrivacyActionActivity::class.java)
        screen.requireViewById<View>(R.id.btnOk).performClick()
        shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow!!.contentView.findViewById<View>(R.id.btnPositive)!!.performClick()
        waitUntil("the screen closed") { screen.isFinishing }
        // The export ends with RESULT_OK, the result the privacy screen closes on.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        // single fails unless exactly one export mail reached the user.
        val mail = StubSession.backend.state.mailsTo("data@example.com").single { it.kind == "exportUserData" }
        assertEquals("data@example.com", mail.data.get("email").asString)
    }

    @Test
    @Config(qualifiers = "en-rDK")
    fun necessaryOnlyOnTheTrackingScreenStoresTheConsentWithoutMarketing() {
        // The consent sheet was answered with accept all.
        signedIn("eu@example.com")
        val tracking = openPrivacy().requireViewById<View>(R.id.miTracking)
        assertEquals(View.VISIBLE, tracking.visibility)
        tracking.performClick()
        val screen = follow(TrackingConsentActivity::class.java)
        // A category opens its details: what it is for and what it tracks.
        screen.requireViewById<TextView>(R.id.tvMarketingHeader).performClick()
        val details = follow(TrackingConsentDetailActivity::class.java)
        assertEquals("Marketing", details.title)
        // The details text ends with what the category tracks, one item per line.
        assertTrue(details.requireViewById<TextView>(R.id.tvDetails).text.endsWith("MARKETING\nPERSONALISATION"))
        details.requireViewById<View>(R.id.btnBack).performClick()
        assertTrue(details.isFinishing)

        screen.requireViewById<View>(R.id.btnNecessaryOnly).performClick()
        // Choosing necessary-only closes the screen at once.
        assertTrue(screen.isFinishing)
        // The stored consent after necessary-only has b set and c and d cleared.
        val consent = o_2.loadConsent()
        assertTrue(consent.b)
        assertFalse(consent.c)
        assertFalse(consent.d)
        // Both data-collection flags reach the server off, so the check polls until they do.
        waitUntil("the user's data collection settings on the server") {
            val user = StubSession.backend.state.userByEmail("eu@example.com")
            !user.allowBasicDataCollection && !user.allowMarketingDataCollection
        }
    }
}

/*
 * Tests what the main screen shows once the app has loaded for a signed-in user: the order banner
 * and its popups, the voucher banner, the newsletter prompt, the email confirmation link, the
 * panic message and the notification permission request. Each test first seeds the backend through
 * StubSession's api or its stored state. startApp then runs the launch through the splash and
 * builds the main screen from the intent the splash started. waitFor drives the main looper until
 * the expected view state shows. Every main screen built is kept in opened, so stop can close them
 * all before it ends the session and resets the server time.
 */
package com.app.tgtg.activities.main

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.WindowManagerGlobal
import android.widget.TextView
import androidx.activity.o_2
import app.gateway.local.UserDataManager
import app.util.PickupUtils
import com.app.tgtg.R
import com.app.tgtg.activities.login.LoginSteps
import com.app.tgtg.activities.orderview.OrderActivity
import com.app.tgtg.activities.postpurchase.emailexplanation.EmailExplanationActivity
import com.app.tgtg.activities.postpurchase.notification.NotificationExplanationActivity
import com.app.tgtg.activities.tabmorestuff.orderList.OrderListActivity
import com.app.tgtg.model.remote.order.request.CreateOrderRequest
import com.app.tgtg.model.remote.user.requests.EmailChangeRequest
import com.app.tgtg.model.remote.voucher.request.AddVoucherRequest
import d8.BagDiscoverDialog
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import testsupport.StubSession
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AfterLoadPromptsTest {

    /**
     * A getter, so each access returns the application Robolectric made for the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /** The main screens a test opened. */
    private val opened = mutableListOf<ActivityController<MainActivity>>()

    /**
     * Order matters here: the screens close first, and only then does the session stop.
     */
    @After
    fun stop() {
        // Closed as the system closes them, which ends their work: a reply that came late would
        // otherwise run the prompt check of this test's screen in the next test.
        opened.forEach { it.pause().stop().destroy() }
        // The session is stopped only after the screens are closed, so no screen still waits on
        // it.
        StubSession.stop()
        // Puts the server time back to the wall clock, since a test such as the countdown one
        // moves it.
        PickupUtils.setServerTime(System.currentTimeMillis())
    }

    /**
     * With newsletter = false the user's opt-in stays unanswered, which is the case where the
     * newsletter prompt is due.
     */
    private fun signIn(email: String, newsletter: Boolean = true) {
        LoginSteps.signedIn(email)
        // A GB sign-up starts without the newsletter: the answer to its opt-in is given here.
        runBlocking {
            // The user is read from the server, changed and written back, and the server's reply
            // is stored as the local user, so the start sees the same answer.
            val api = StubSession.api()
            UserDataManager.setUser(api.updateUser(api.getUser().apply { setWantsNewsletter(newsletter) }))
        }
    }

    /** From the launcher to the main screen, once the splash has refreshed the user's settings. */
    private fun startApp(): MainActivity {
        // Starts the app from the launcher through the splash.
        LoginSteps.launch()
        // The item preferences are asked for right after the settings are stored.
        waitFor { StubSession.backend.count("api/itempreferences/v1/${UserDataManager.getUserId2()}/") > 0 }
        // Built only once the splash has started the main screen, whose intent openMain takes.
        return openMain()
    }

    /**
     * nextStartedActivity hands out the last started intent once, so each call needs a new start
     * before it, from the splash or from a dialog.
     */
    private fun openMain(): MainActivity =
        Robolectric.buildActivity(MainActivity::class.java, shadowOf(app).nextStartedActivity).setup().also { opened += it }.get()

    /**
     * Runs the main thread, 100 ms of its clock at a time, until [check] holds. The stand-in answers
     * on its own threads, which a busy machine slows: at least 20 s of real time, then a failure.
     */
    private fun waitFor(check: () -> Boolean) {
        // 400 rounds of 100 ms looper time and a 50 ms sleep: 40 s of looper clock and at least 20
        // s of real time.
        for (i in 0 until 400) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            // The check runs after each step, so a state that is already reached returns after the
            // first 100 ms.
            if (check()) return
            Thread.sleep(50)
        }
        throw AssertionError("timed out")
    }

    /**
     * !! fails the test at once if the layout has no banner.
     */
    private fun banner(main: MainActivity) = main.findViewById<View>(R.id.alertBanner)!!

    private fun bannerText(main: MainActivity, id: Int) = main.findViewById<TextView>(id)!!.text.toString()

    /** The title of the popup dialog shown last. */
    private fun popupTitle(): String? = WindowManagerGlobal.getInstance().windowViews
        .mapNotNull { it.findViewById<TextView>(R.id.tvTitle) }.lastOrNull()?.text?.toString()

    /**
     * The order is made before the start, so the splash's refresh already finds it.
     */
    @Test
    fun anActiveOrderShowsItsBannerWhichOpensTheOrder() {
        signIn("ann@example.com")
        // The id is kept to check the extra that the banner's click passes on.
        val orderId = runBlocking { StubSession.api().createOrder("1001", CreateOrderRequest(1)).order!!.orderId }

        val main = startApp()
        waitFor { banner(main).visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, banner(main).visibility)
        assertEquals(main.getString(R.string.banner_your_order), bannerText(main, R.id.tvBannerTitle))
        // On the first start the popup over it tells what comes next.
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.clPopupBackground)!!.visibility)
        assertEquals(main.getString(R.string.banner_whats_next), bannerText(main, R.id.tvPopupTitle))

        // The click starts the order screen for this order.
        banner(main).performClick()
        val next = shadowOf(app).nextStartedActivity
        assertEquals(OrderActivity::class.java.name, next.component!!.className)
        assertEquals(orderId, next.getStringExtra("ORDERID"))
    }

    @Test
    fun theOrderBannerCountsDownToThePickupAndThenToItsEnd() {
        signIn("gus@example.com")
        // The order's pickup window, which the countdown is measured against.
        val pickup = runBlocking { StubSession.api().createOrder("1001", CreateOrderRequest(1)).order!!.pickupInterval!! }
        // The server's clock says the pickup starts in nine and a half minutes.
        PickupUtils.setServerTime(PickupUtils.toMillis(pickup.intervalStart) - 570_000)

        // 570 000 ms is 9.5 minutes, which the banner gives as 9 whole minutes.
        val main = startApp()
        val startsIn = main.getString(R.string.banner_collection_starts_in, "9")
        waitFor { bannerText(main, R.id.tvBannerTitleDetails) == startsIn }
        assertEquals(startsIn, bannerText(main, R.id.tvBannerTitleDetails))

        // Half a minute before the pickup ends.
        PickupUtils.setServerTime(PickupUtils.toMillis(pickup.intervalEnd) - 30_000)
        // With 30 000 ms left before the end, the banner shows its one-minute text.
        val endsIn = main.getString(R.string.banner_collection_ends_in_one_minute)
        // waitFor's looper steps let the banner move to the new server time.
        waitFor { bannerText(main, R.id.tvBannerTitleDetails) == endsIn }
        assertEquals(endsIn, bannerText(main, R.id.tvBannerTitleDetails))
    }

    @Test
    fun anOrderWhoseCollectionTheStoreChangedShowsThePopupThatSaysSoAndOkOpensIt() {
        signIn("hal@example.com")
        val orderId = runBlocking { StubSession.api().createOrder("1001", CreateOrderRequest(1)).order!!.orderId }
        // The flag is set on the stored order after it is made, so the order read at start carries
        // it.
        StubSession.backend.state.orders[orderId]!!.addProperty("has_collection_time_changed", true)

        val main = startApp()
        // The store's change shows in a popup window, not in the banner's popup.
        waitFor { shadowOf(app).latestPopupWindow?.isShowing == true }
        val popup = shadowOf(app).latestPopupWindow!!.contentView
        assertEquals(main.getString(R.string.collection_changed_popup_title), popup.findViewById<TextView>(R.id.tvTitle)!!.text.toString())
        // Its positive button opens the order.
        popup.findViewById<View>(R.id.btnPositive)!!.performClick()
        val next = shadowOf(app).nextStartedActivity
        assertEquals(OrderActivity::class.java.name, next.component!!.className)
        assertEquals(orderId, next.getStringExtra("ORDERID"))
    }

    @Test
    fun twoActiveOrdersShowOneBannerForBothWhichOpensTheOrderList() {
        signIn("bo@example.com")
        // Bag 1001 can be picked up until midnight, whatever the time of day.
        StubSession.backend.state.items["1001"]!!.addProperty("pickup_end_minutes", 1439)
        // Two orders of the same bag, both active at any hour.
        runBlocking { repeat(2) { StubSession.api().createOrder("1001", CreateOrderRequest(1)) } }

        val main = startApp()
        waitFor { banner(main).visibility == View.VISIBLE }
        // The plural title tells the banner counts both orders.
        assertEquals(main.getString(R.string.banner_your_orders), bannerText(main, R.id.tvBannerTitle))
        banner(main).performClick()
        assertEquals(OrderListActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    @Test
    fun withoutOrdersAnActiveVoucherShowsItsBannerAndHoldsBackTheNewsletterPrompt() {
        // The opt-in is left unanswered, so only the voucher holds the prompt back.
        signIn("cy@example.com", newsletter = false)
        runBlocking { StubSession.api().addVoucher(AddVoucherRequest(UserDataManager.getUserId2(), "WELCOME2")) }

        val main = startApp()
        waitFor { banner(main).visibility == View.VISIBLE }
        assertEquals(main.getString(R.string.active_voucher_banner_title), bannerText(main, R.id.tvBannerVouchersTitle))
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.clPopupBackground)!!.visibility)
        assertEquals(main.getString(R.string.active_voucher_popup_title), bannerText(main, R.id.tvPopupTitle))
        // Three seconds is past the two-second delay after which the prompt would open.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertFalse(o_2.isNewsletterOptInSeen())
        // Nothing was started: no prompt screen opened.
        assertNull(shadowOf(app).nextStartedActivity)
        banner(main).performClick()
        assertTrue(shadowOf(app).nextStartedActivity.component!!.className.endsWith(".VoucherDetailActivity"))
    }

    @Test
    fun withoutOrdersOrVouchersTheNewsletterPromptOpensTwoSecondsLaterOnce() {
        signIn("di@example.com", newsletter = false)

        startApp()
        // Three seconds of looper time is past the prompt's two-second delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        var next: Intent? = null
        // Each round takes the next started intent, if there is one, and stops at the first.
        waitFor { next = shadowOf(app).nextStartedActivity; next != null }
        assertEquals(EmailExplanationActivity::class.java.name, next!!.component!!.className)
        // The prompt is marked seen, which keeps the next start from asking again.
        assertTrue(o_2.isNewsletterOptInSeen())

        // The next start of the app asks no more.
        startApp()
        // Again past the delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        // No prompt screen was started this time.
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun aConfirmationLinkOpenedAfterTheSplashVerifiesTheNewAddressOnce() {
        // The address change makes the backend record a confirmation mail, whose token the link
        // carries.
        signIn("ed@example.com")
        runBlocking { StubSession.api().changeEmail(EmailChangeRequest("eddie@example.com")) }
        val token = StubSession.backend.state.mailsTo("eddie@example.com")[0].requestToken
        val main = startApp()

        // After the splash, the change is still waiting for confirmation.
        assertTrue(UserDataManager.getSettings().hasActiveEmailChangeRequest)

        // The dialog in splash mode carries the token and starts the main screen, which openMain
        // builds.
        BagDiscoverDialog(main, null, BagDiscoverDialog.DiscoverDialogMode.SHOW_SPLASH, null, token).show()
        openMain()
        // The confirmation is sent once the new main screen has started.
        waitFor { !UserDataManager.getSettings().hasActiveEmailChangeRequest }
        assertFalse(UserDataManager.getSettings().hasActiveEmailChangeRequest)
        // The success popup is the last popup window shown.
        assertEquals(main.getString(R.string.verify_email_title), popupTitle())

        // The link's token is spent: opening it again fails.
        BagDiscoverDialog(main, null, BagDiscoverDialog.DiscoverDialogMode.SHOW_SPLASH, null, token).show()
        // The second main screen tries the same token.
        openMain()
        // The error title comes only from the backend refusing the spent token.
        waitFor { popupTitle() == main.getString(R.string.verify_email_title_error) }
        assertEquals(main.getString(R.string.verify_email_title_error), popupTitle())
    }

    @Test
    fun aPanicMessageOfTheUserSettingsShowsOverDiscover() {
        signIn("fay@example.com")
        // The message travels with the user settings that the splash loads.
        StubSession.backend.state.panicMessage = "Pickups are paused today"

        val main = startApp()
        // A safe call, since the panic view may not be laid out yet.
        waitFor { main.findViewById<TextView>(R.id.panicMessage)?.text?.toString() == "Pickups are paused today" }
        assertEquals("Pickups are paused today", bannerText(main, R.id.panicMessage))
    }

    @Test
    fun theNotificationExplanationsButtonAsksForThePermission() {
        // A session with no sign-in, since only this screen is built.
        StubSession.start()
        val screen = Robolectric.buildActivity(NotificationExplanationActivity::class.java).setup().get()

        screen.findViewById<View>(R.id.btnTurnOn)!!.performClick()
        // The button asks for just the one notification permission.
        assertEquals(listOf("android.permission.POST_NOTIFICATIONS"),
            shadowOf(screen).lastRequestedPermission.requestedPermissions.toList())
    }
}

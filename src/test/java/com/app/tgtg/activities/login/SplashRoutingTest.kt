/*
 * Drives the splash screen for a user signed in before each test and checks which screen it starts
 * next. The inputs are a view link that the manifest routes to the splash, extras that a deep-link
 * payload or a notification puts on the launcher intent, and a payment left pending in settings.
 * launch, link and notification build these intents, and LoginSteps.follow checks the screen each
 * one leads to. StubSession serves the backend and is stopped after every test.
 */
package com.app.tgtg.activities.login

import android.content.Intent
import android.os.Looper
import android.net.Uri
import android.widget.EditText
import androidx.activity.o_2
import androidx.appcompat.app.AppCompatActivity
import app.helpers.BottomSheetHelper
import com.app.tgtg.R
import com.app.tgtg.activities.donations.DonationActivity
import com.app.tgtg.activities.helpdesk.ui.ChooseTopicActivity
import com.app.tgtg.activities.howdoesitwork.HowDoesItWorkActivity
import com.app.tgtg.activities.itemview.ItemViewActivity
import com.app.tgtg.activities.main.MainActivity
import com.app.tgtg.activities.orderview.OrderActivity
import com.app.tgtg.activities.tabmorestuff.accountdetails.paymentdetail.vouchers.addvoucher.AddVoucherActivity
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.ProfileActivity
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.hiddenstores.HiddenStoresActivity
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.hiddenstores.unlock.UnlockHiddenStoreActivity
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.notificationsettings.NotificationSettingsActivity
import com.app.tgtg.activities.tabmorestuff.co2esaved.Co2eSavedActivity
import com.app.tgtg.activities.tabmorestuff.contactus.ContactUsActivity
import com.app.tgtg.activities.tabmorestuff.moneysaved.MoneySavedActivity
import com.app.tgtg.activities.tabmorestuff.orderList.OrderListActivity
import com.app.tgtg.model.remote.order.request.CreateOrderRequest
import f4.DeepLinkPayload
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.StubSession
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SplashRoutingTest {

    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun signIn() {
        LoginSteps.signedIn("di@example.com")
    }

    @After
    fun stop() = StubSession.stop()

    /** The launcher's intent carrying what a link or a notification hands the splash screen. */
    private fun launch(extras: Intent) {
        // The launcher's own intent, with the extras merged in, makes the splash start as if
        // tapped from the launcher while carrying what a link or notification added.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!.putExtras(extras)
        Robolectric.buildActivity(SplashActivity::class.java, launch).setup()
    }

    /**
     * The payload travels under the "DeepLinkPayload" extra; subType and id choose the screen
     * where the type alone does not, as "settings" with or without "notifications".
     */
    private fun link(type: String, subType: String? = null, id: String = "") =
        Intent().putExtra("DeepLinkPayload", DeepLinkPayload(type, subType, id, null, null))

    private fun notification(destination: String) = Intent().putExtra("destination", destination)

    @Test
    fun aLinkToAnOrderOpensThatOrder() {
        // The order is made through the stub API first, so the link's id names an order the
        // backend can load and OrderActivity's loaded id can be compared with it.
        val orderId = runBlocking { StubSession.api().createOrder("1001", CreateOrderRequest(1)).order!!.orderId }

        val view = Intent(Intent.ACTION_VIEW, Uri.parse("shop://receiptsdetails?id=$orderId"))
        // Checks that the manifest sends the custom scheme to the splash, then builds the splash
        // with that intent directly.
        assertEquals(SplashActivity::class.java.name, app.packageManager.resolveActivity(view, 0)!!.activityInfo.name)
        Robolectric.buildActivity(SplashActivity::class.java, view).setup()

        val order = LoginSteps.follow(OrderActivity::class.java)
        LoginSteps.waitUntil("the order to load") { order.orderViewModel.getOrderLiveData().value?.orderId == orderId }
    }

    @Test
    fun eachLinkAndNotificationOpensItsScreen() {
        // Each pair holds the extras handed to the splash and the screen they must open. The
        // results are read by position below: index 5 is the unlock link and 8 the campaign code.
        // A "rating" notification with a stock_id opens that order; without one it opens the order
        // list.
        val routes = listOf<Pair<Intent, Class<out AppCompatActivity>>>(
            notification("rating").putExtra("stock_id", "o-1") to OrderActivity::class.java,
            notification("rating") to OrderListActivity::class.java,
            link("receipts") to OrderListActivity::class.java,
            link("settings", "notifications") to NotificationSettingsActivity::class.java,
            link("settings") to ProfileActivity::class.java,
            link("unlockhidden", id = "SECRET") to UnlockHiddenStoreActivity::class.java,
            link("contactus") to ChooseTopicActivity::class.java,
            link("contactus/order", id = "o-1") to ContactUsActivity::class.java,
            link("campaigncode", id = "GIFT10") to AddVoucherActivity::class.java,
            link("me/impact-money") to MoneySavedActivity::class.java,
            link("me/impact-co2") to Co2eSavedActivity::class.java,
            link("how-it-works") to HowDoesItWorkActivity::class.java,
        )
        val opened = routes.map { (extras, screen) ->
            launch(extras)
            LoginSteps.follow(screen)
        }
        // A link's id prefills the code field: the unlock screen shows "SECRET" and the voucher
        // screen "GIFT10".
        assertEquals("SECRET", opened[5].findViewById<EditText>(R.id.vouchercode)!!.text.toString())
        assertEquals("GIFT10", opened[8].findViewById<EditText>(R.id.codeInput)!!.text.toString())
        // The unlock screen opened from a link is its task's root: back leads to the hidden stores.
        shadowOf(app).clearNextStartedActivities()
        // The started screens are cleared first, so the next started screen checked is the one the
        // back press leads to.
        opened[5].onBackPressedDispatcher.onBackPressed()
        LoginSteps.follow(HiddenStoresActivity::class.java)
    }

    @Test
    fun aPaymentLeftWithTheProviderResumesOnlyWithinTwelveMinutes() {
        // Writes the three keys of a payment left with the provider, with a timestamp minutesAgo
        // before now; for example, 11 gives now minus 660000 ms. commit writes synchronously, so
        // the splash reads the values at once.
        fun pending(minutesAgo: Long, returnUrl: String) = o_2.settings.edit()
            .putLong("pendingPaymentTimestamp", System.currentTimeMillis() - minutesAgo * 60_000)
            .putString("pendingPaymentReturnUrl", returnUrl).putString("pendingPaymentItemId", "1001").commit()

        // Eleven minutes is within the twelve-minute window, so the purchase resumes on the item
        // screen.
        pending(11, ItemViewActivity.RETURN_URL)
        launch(Intent())
        // The item screen is asked to reopen the purchase (the checkout sheet itself is not joined yet).
        val item = shadowOf(app).nextStartedActivity
        assertEquals(ItemViewActivity::class.java.name, item.component!!.className)
        assertEquals("1001", item.getStringExtra(BottomSheetHelper.EXTRA_ITEM_ID))
        assertTrue(item.getBooleanExtra(BottomSheetHelper.EXTRA_AUTO_OPEN_PURCHASE, false))

        // Closed at once, a resumed donation's sheet goes no further when its delays are up.
        pending(11, "adyencheckout://donation")
        launch(Intent())
        val closed = LoginSteps.follow(DonationActivity::class.java)
        fun sheet() = closed.supportFragmentManager.findFragmentByTag(ItemViewActivity.CHECKOUT_FRAGMENT) as? androidx.fragment.app.DialogFragment
        LoginSteps.waitUntil("the sheet") { sheet()?.view != null }
        sheet()!!.dismiss()
        // Advancing the main looper one second runs the delayed steps; an empty order map shows
        // the dismissed sheet made no order.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(StubSession.backend.state.orders.isEmpty())

        pending(11, "adyencheckout://donation")
        launch(Intent())
        assertEquals("1001", LoginSteps.follow(DonationActivity::class.java).intent.getStringExtra("itemId"))
        // The donation's payment flow goes on by itself: its order is made without a tap.
        LoginSteps.waitUntil("the resumed donation's order") {
            // Each poll advances the main looper 100 ms, so the donation flow's delayed steps can
            // run between checks.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            StubSession.backend.state.orders.values.any { it.get("item_id").asString == "1001" }
        }

        // Thirteen minutes is past the window, so the splash opens the main screen instead of
        // resuming.
        pending(13, ItemViewActivity.RETURN_URL)
        launch(Intent())
        LoginSteps.follow(MainActivity::class.java)
    }
}

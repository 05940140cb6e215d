/*
 * Tests the More tab and the screens it leads to. These cover the impact figures and money-saved
 * list built from collected orders, the CO2e deep link, a profile name edit, the voucher list, and
 * the help, terms and blog rows with and without internet. They also cover the business-mode
 * switch across a restart. signInWithOrders signs in and, through the stub API, creates and
 * redeems the requested number of orders before the app starts. openMoreTab then launches from the
 * launcher, reaches MainActivity and waits for MoreFragment in the main container. Each later
 * screen is reached through LoginSteps.follow with its activity class, and asynchronous results
 * are polled with waitUntil. StubSession is stopped after each test.
 */
package app.more

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import com.app.tgtg.R
import com.app.tgtg.activities.login.LoginSteps
import com.app.tgtg.activities.helpdesk.ui.ChooseTopicActivity
import com.app.tgtg.activities.main.MainActivity
import com.app.tgtg.activities.tabmorestuff.accountdetails.AccountDetailsActivity
import com.app.tgtg.activities.tabmorestuff.accountdetails.paymentdetail.PaymentDetailActivity
import com.app.tgtg.activities.tabmorestuff.accountdetails.paymentdetail.vouchers.voucherdetail.VoucherDetailActivity
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.ProfileActivity
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.edit.EditDataActivity
import com.app.tgtg.activities.tabmorestuff.co2esaved.Co2eSavedActivity
import com.app.tgtg.activities.tabmorestuff.moneysaved.MoneySavedActivity
import com.app.tgtg.model.remote.order.request.CreateOrderRequest
import com.app.tgtg.model.remote.payment.Price
import com.app.tgtg.model.remote.voucher.request.AddVoucherRequest
import f4.DeepLinkPayload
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
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast
import pricing.toPriceString
import testsupport.StubSession
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MoreTabTest {

    /**
     * A getter, so every read fetches the current application rather than one captured when the
     * test object was built.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @After
    fun stop() = StubSession.stop()

    /** Signs in and collects [collected] bags of item 1001 (£3.50, worth £10.50). */
    private fun signInWithOrders(email: String, collected: Int) {
        LoginSteps.signedIn(email)
        val api = StubSession.api()
        runBlocking {
            // Each repetition creates a one-bag order and redeems it at once, so every order
            // counts as collected. A count of 0 creates no orders.
            repeat(collected) { api.redeemOrder(api.createOrder("1001", CreateOrderRequest(1)).order!!.orderId) }
        }
    }

    private fun text(view: View, id: Int) = view.findViewById<TextView>(id)!!.text.toString()

    /** Starts the app from the launcher and taps the More tab: its screen and the tab's view. */
    private fun openMoreTab(): Pair<MainActivity, View> {
        LoginSteps.launch()
        val main = LoginSteps.follow(MainActivity::class.java)
        main.findViewById<View>(R.id.item_more)!!.performClick()
        LoginSteps.waitUntil("the More tab") {
            main.supportFragmentManager.findFragmentById(R.id.mainFragmentContainer) is MoreFragment
        }
        // Returns the fragment's root view, in which the rows are looked up by id.
        return main to main.supportFragmentManager.findFragmentById(R.id.mainFragmentContainer)!!.view!!
    }

    @Test
    fun theMoreTabShowsItsRowsAndTheCollectedOrdersImpactWhoseMoneyOpensTheirSum() {
        signInWithOrders("more@example.com", 2)
        val (main, tab) = openMoreTab()
        // The business-mode switch is checked along with the four rows, all of which must be on
        // screen.
        for (row in listOf(R.id.rowAccount, R.id.rowHelp, R.id.rowTerms, R.id.rowBlog, R.id.businessModeSwitch))
            assertTrue(tab.findViewById<View>(row)!!.isShown)
        // A new account is no business account: the mode starts off.
        assertFalse(tab.findViewById<SwitchCompat>(R.id.businessModeSwitch)!!.isChecked)
        // Two collected bags, each worth £10.50 bought for £3.50.
        val saved = Price("GBP", 1400, 2).toPriceString(1)
        // Only the bag count is waited on. Money and CO2e are then read without waiting, so they
        // must be updated together with it.
        LoginSteps.waitUntil("the impact") { text(tab, R.id.tvImpactBags) == main.getString(R.string.more_impact_bags, 2) }
        // The expected saving is 1400 pence, £14.00: each bag saves £10.50 − £3.50 = £7.00, and
        // there are two bags.
        assertEquals(main.getString(R.string.more_impact_money, saved), text(tab, R.id.tvImpactMoney))
        // Two bags give "5", and the deep-link test expects "2.5" for one bag.
        assertEquals(main.getString(R.string.more_impact_co2e, "5"), text(tab, R.id.tvImpactCo2e))

        tab.findViewById<View>(R.id.tvImpactMoney)!!.performClick()
        val screen = LoginSteps.follow(MoneySavedActivity::class.java)
        val list = screen.findViewById<RecyclerView>(R.id.moneySavedList)!!
        LoginSteps.waitUntil("the money saved") { list.childCount == 1 }
        // The money-saved list has a single row, whose text holds the same total and the bag count
        // 2.
        assertEquals(screen.getString(R.string.money_saved_entry, saved, 2), (list.getChildAt(0) as TextView).text.toString())
        // "Save a bag" goes to Discover and closes the screen.
        screen.findViewById<View>(R.id.btnSaveBag)!!.performClick()
        assertTrue(screen.isFinishing)
        // MainActivity must be the next screen started after the money-saved screen closes.
        LoginSteps.follow(MainActivity::class.java)
    }

    @Test
    fun theCo2eLinkShowsTheCo2eOfTheCollectedBags() {
        signInWithOrders("co2e@example.com", 1)
        // The payload's path "me/impact-co2" makes the launch open Co2eSavedActivity directly.
        LoginSteps.launch(DeepLinkPayload("me/impact-co2", null, "", null, null))
        val screen = LoginSteps.follow(Co2eSavedActivity::class.java)
        LoginSteps.waitUntil("the CO2e saved") { text(screen.window.decorView, R.id.tvCo2eSaved).isNotEmpty() }
        // One collected bag gives "2.5" in the entry string.
        assertEquals(screen.getString(R.string.co2e_saved_entry, "2.5", 1), text(screen.window.decorView, R.id.tvCo2eSaved))
    }

    @Test
    fun theAccountRowLeadsToTheProfileWhoseNameEditReachesTheServer() {
        signInWithOrders("account@example.com", 0)
        val user = StubSession.backend.state.userByEmail("account@example.com")
        val (_, tab) = openMoreTab()
        tab.findViewById<View>(R.id.rowAccount)!!.performClick()
        val account = LoginSteps.follow(AccountDetailsActivity::class.java)
        account.requireViewById<View>(R.id.miProfile).performClick()
        val profile = LoginSteps.follow(ProfileActivity::class.java)
        profile.requireViewById<View>(R.id.miName).performClick()
        val edit = LoginSteps.follow(EditDataActivity::class.java)
        edit.requireViewById<EditText>(R.id.nameInput).setText("Ada Account")
        edit.requireViewById<View>(R.id.btnSave).performClick()
        // Polls the stub backend's own user record, so the test passes only once the edit has
        // reached the server.
        LoginSteps.waitUntil("the name saved on the server") { user.name == "Ada Account" }
        // The account screen's back button closes it.
        account.requireViewById<View>(R.id.btnBack).performClick()
        assertTrue(account.isFinishing)
    }

    @Test
    fun thePaymentDetailsListTheUsersVouchersAndARowOpensItsDetails() {
        signInWithOrders("vouchers@example.com", 0)
        val user = StubSession.backend.state.userByEmail("vouchers@example.com")
        // Both vouchers are added on the stub backend before the app starts, so the payment screen
        // must list exactly two rows.
        for (code in listOf("WELCOME2", "BAKERY3")) runBlocking { StubSession.api().addVoucher(AddVoucherRequest(user.userId, code)) }
        val (_, tab) = openMoreTab()
        tab.findViewById<View>(R.id.rowAccount)!!.performClick()
        LoginSteps.follow(AccountDetailsActivity::class.java).requireViewById<View>(R.id.miPaymentDetails).performClick()
        val details = LoginSteps.follow(PaymentDetailActivity::class.java)
        val list = details.requireViewById<RecyclerView>(R.id.rvActiveVouchers)
        LoginSteps.waitUntil("the vouchers") { list.childCount == 2 }
        assertEquals("2 off your next bag", text(list.getChildAt(0), R.id.tvTitle))
        list.getChildAt(1).performClick()
        val detail = LoginSteps.follow(VoucherDetailActivity::class.java)
        // The voucher is loaded asynchronously, and its name is read only after it is set.
        LoginSteps.waitUntil("the voucher") { detail.voucher != null }
        assertEquals("3 off at two shops", detail.binding.tvVoucherName.text.toString())
    }

    @Test
    fun theHelpTermsAndBlogRowsOpenTheirPages() {
        signInWithOrders("help@example.com", 0)
        val (main, tab) = openMoreTab()
        tab.findViewById<View>(R.id.rowHelp)!!.performClick()
        val help = LoginSteps.follow(ChooseTopicActivity::class.java)
        assertTrue(help.requireViewById<View>(R.id.myOrderLayout).isShown)
        // Offline, terms and blog only say so; online they open their web pages.
        for (row in listOf(R.id.rowTerms, R.id.rowBlog)) {
            tab.findViewById<View>(row)!!.performClick()
            // Each tap with no network shows the connection-error toast instead of opening a page.
            assertEquals(main.getString(R.string.generic_error_unable_to_connect_to_internet_please_try_again_later), ShadowToast.getTextOfLatestToast())
        }
        // Offline taps must not have added either page fragment.
        assertTrue(main.supportFragmentManager.fragments.none { it.tag == "termsAndConditions" || it.tag == "blog" })
        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        // Giving the active network the internet capability makes the app see itself as online.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, ShadowNetworkCapabilities.newInstance()
            .also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) })
        for ((row, tag, url) in listOf(Triple(R.id.rowTerms, "termsAndConditions", "https://example.com/gb/terms"), Triple(R.id.rowBlog, "blog", "https://example.com/gb/blog"))) {
            tab.findViewById<View>(row)!!.performClick()
            LoginSteps.waitUntil("the $tag page") { main.supportFragmentManager.findFragmentByTag(tag) != null }
            // Each page fragment gets the GB page for its row as its "url" argument.
            assertEquals(url, main.supportFragmentManager.findFragmentByTag(tag)!!.requireArguments().getString("url"))
        }
    }

    @Test
    fun theBusinessModeSwitchFlipsAndIsKeptAfterARestart() {
        signInWithOrders("business@example.com", 0)
        val (_, tab) = openMoreTab()
        val switch = tab.findViewById<SwitchCompat>(R.id.businessModeSwitch)!!
        assertFalse(switch.isChecked)
        switch.performClick()
        // The switch takes effect after half a second and its spinner goes after one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // The looper clock is advanced one virtual second, which runs both delayed steps without
        // real waiting.
        assertTrue(switch.isChecked)

        val (_, again) = openMoreTab()
        // A fresh launch shows the switch already on, so the mode survived the restart.
        assertTrue(again.findViewById<SwitchCompat>(R.id.businessModeSwitch)!!.isChecked)
    }
}

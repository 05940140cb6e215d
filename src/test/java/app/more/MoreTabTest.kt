package app.more

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import com.app.tgtg.R
import com.app.tgtg.activities.login.LoginSteps
import com.app.tgtg.activities.login.SplashActivity
import com.app.tgtg.activities.main.MainActivity
import com.app.tgtg.activities.tabmorestuff.co2esaved.Co2eSavedActivity
import com.app.tgtg.activities.tabmorestuff.moneysaved.MoneySavedActivity
import com.app.tgtg.model.remote.order.request.CreateOrderRequest
import com.app.tgtg.model.remote.payment.Price
import f4.DeepLinkPayload
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import pricing.toPriceString
import testsupport.StubSession

@RunWith(RobolectricTestRunner::class)
class MoreTabTest {

    private val app get() = RuntimeEnvironment.getApplication()

    @After
    fun stop() = StubSession.stop()

    /** Signs in and collects [collected] bags of item 1001 (£3.50, worth £10.50). */
    private fun signInWithOrders(email: String, collected: Int) {
        StubSession.start()
        LoginSteps.answerConsent()
        StubSession.signIn(email)
        val api = StubSession.api()
        runBlocking {
            repeat(collected) { api.redeemOrder(api.createOrder("1001", CreateOrderRequest(1)).order!!.orderId) }
        }
    }

    private fun text(view: View, id: Int) = view.findViewById<TextView>(id)!!.text.toString()

    @Test
    fun theMoreTabShowsItsRowsAndTheCollectedOrdersImpactWhoseMoneyOpensTheirSum() {
        signInWithOrders("more@example.com", 2)
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        Robolectric.buildActivity(SplashActivity::class.java, launch).setup()
        val main = LoginSteps.follow(MainActivity::class.java)
        main.findViewById<View>(R.id.item_more)!!.performClick()
        LoginSteps.waitUntil("the More tab") {
            main.supportFragmentManager.findFragmentById(R.id.mainFragmentContainer) is MoreFragment
        }
        val tab = main.supportFragmentManager.findFragmentById(R.id.mainFragmentContainer)!!.view!!
        for (row in listOf(R.id.rowAccount, R.id.rowHelp, R.id.rowTerms, R.id.rowBlog, R.id.businessModeSwitch))
            assertTrue(tab.findViewById<View>(row)!!.isShown)
        // A new account is no business account: the mode starts off.
        assertFalse(tab.findViewById<SwitchCompat>(R.id.businessModeSwitch)!!.isChecked)
        // Two collected bags, each worth £10.50 bought for £3.50.
        val saved = Price("GBP", 1400, 2).toPriceString(1)
        LoginSteps.waitUntil("the impact") { text(tab, R.id.tvImpactBags) == main.getString(R.string.more_impact_bags, 2) }
        assertEquals(main.getString(R.string.more_impact_money, saved), text(tab, R.id.tvImpactMoney))
        assertEquals(main.getString(R.string.more_impact_co2e, "5"), text(tab, R.id.tvImpactCo2e))

        tab.findViewById<View>(R.id.tvImpactMoney)!!.performClick()
        val screen = LoginSteps.follow(MoneySavedActivity::class.java)
        val list = screen.findViewById<RecyclerView>(R.id.moneySavedList)!!
        LoginSteps.waitUntil("the money saved") { list.childCount == 1 }
        assertEquals(screen.getString(R.string.money_saved_entry, saved, 2), (list.getChildAt(0) as TextView).text.toString())
    }

    @Test
    fun theCo2eLinkShowsTheCo2eOfTheCollectedBags() {
        signInWithOrders("co2e@example.com", 1)
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
            .putExtra("DeepLinkPayload", DeepLinkPayload("me/impact-co2", null, "", null, null))
        Robolectric.buildActivity(SplashActivity::class.java, launch).setup()
        val screen = LoginSteps.follow(Co2eSavedActivity::class.java)
        LoginSteps.waitUntil("the CO2e saved") { text(screen.window.decorView, R.id.tvCo2eSaved).isNotEmpty() }
        assertEquals(screen.getString(R.string.co2e_saved_entry, "2.5", 1), text(screen.window.decorView, R.id.tvCo2eSaved))
    }
}

/*
 * Checks that dismissing the rate-order card on Discover records its order as dismissed and
 * removes the card's row from the feed. During sign-in the test creates and redeems one order of
 * item 1001 on the stub API. It then polls the main looper until the card fragment is attached,
 * dismisses it, and checks the stored dismissal string and the adapter's rows. StubSession is
 * stopped after each test.
 */
package app.discover2

import android.os.Looper
import androidx.activity.o_2
import app.discover.DiscoverFragment
import com.app.tgtg.activities.login.LoginSteps
import com.app.tgtg.model.remote.order.request.CreateOrderRequest
import discover.RateOrderRow
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.StubSession

@RunWith(RobolectricTestRunner::class)
class RateOrderCardTest {

    @After
    fun stop() = StubSession.stop()

    @Test
    fun closingTheRateOrderCardTakesItsOrderOutOfTheFeedForGood() {
        var orderId = ""
        val main = LoginSteps.startSignedIn("ed@example.com") {
            // A collected order: the feed offers it for rating.
            orderId = runBlocking {
                val api = StubSession.api()
                val order = api.createOrder("1001", CreateOrderRequest(1)).order!!
                api.redeemOrder(order.orderId)
                order.orderId
            }
        }
        var card: AutoDismissFragment? = null
        var discover: DiscoverFragment? = null
        // Tries up to 100 times, idling the main looper and sleeping 100 ms between tries, so the
        // card has about ten seconds to be attached under the "rateOrder" tag.
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            discover = main.supportFragmentManager.fragments.filterIsInstance<DiscoverFragment>().firstOrNull()
            card = discover?.childFragmentManager?.findFragmentByTag("rateOrder") as AutoDismissFragment?
            if (card != null) break
            Thread.sleep(100)
        }
        assertNotNull(card)
        // The card must carry the order redeemed during sign-in, not some other order.
        assertEquals(orderId, card!!.order.orderId)

        card.dismiss()
        shadowOf(Looper.getMainLooper()).idle()

        // The stored value is "DismissedOrderList;" followed by the order id, so exactly one
        // dismissed order is expected.
        assertEquals("DismissedOrderList;$orderId", o_2.appsettings.getString("_orderratingdismissed", null))
        assertFalse(discover!!.adapter.items.any { it is RateOrderRow })
    }
}

/*
 * Exercises the order DAO of LocalDatabase against the Robolectric application. One order is
 * inserted, read back by id and in the full list, and changed through three update methods. It is
 * then observed and finally deleted. Comparing whole Order objects with assertEquals checks every
 * field that Order's equality covers, including the price and the sales-tax list.
 */
package app.gateway.local

import android.app.Application
import org.robolectric.RuntimeEnvironment
import com.app.tgtg.gateway.local.LocalDatabase
import com.app.tgtg.model.remote.Order
import com.app.tgtg.model.remote.item.response.ItemsSalesTax
import com.app.tgtg.model.remote.order.OrderState
import com.app.tgtg.model.remote.payment.Price
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OrderDaoTest {

    @Test
    fun orderIsSavedReadBackAndDeletedByReceiptId() = runBlocking {
        val db = LocalDatabase.getInstance(RuntimeEnvironment.getApplication())
        withContext(Dispatchers.IO) { db.clearAllTables() } // the database is one per JVM: earlier tests' orders may stand in it
        // Tables are cleared on the IO dispatcher before the DAO is used, so the full-list
        // assertion sees only the order inserted here.
        val dao = db.orderDao()
        val order = Order(orderId = "R-17", itemName = "Surprise Bag", quantity = 2, state = OrderState.ACTIVE,
            timeOfPurchase = "2026-12-16T18:00:00Z", price = Price("GBP", 700, 2),
            salesTaxes = arrayListOf(ItemsSalesTax("VAT", 20.0)))
        dao.insertOrder(order)

        val read = dao.getOrderById("R-17")!!
        assertEquals(order, read)
        assertEquals(listOf(order), dao.getAllOrders())

        // The flag given here must come back as needsSync, and the state as REDEEMED.
        dao.updateStateAndSetNeedsSync("R-17", OrderState.REDEEMED, true)
        assertEquals(OrderState.REDEEMED, dao.getOrderById("R-17")!!.state)
        assertEquals(true, dao.getOrderById("R-17")!!.needsSync)
        dao.setNeedsSync("R-17", false)
        dao.updateState("R-17", OrderState.NOT_COLLECTED)
        // setNeedsSync has just cleared the flag, yet the expected pair has needsSync true, so the
        // test requires updateState to set it again.
        assertEquals(listOf(OrderState.NOT_COLLECTED to true), dao.observeOrders().map { it.state to it.needsSync })

        dao.deleteOrder("R-17")
        // After deleteOrder the lookup yields null, which is why the earlier reads needed !!.
        assertNull(dao.getOrderById("R-17"))
    }
}

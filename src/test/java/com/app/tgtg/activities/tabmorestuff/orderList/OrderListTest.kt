/*
 * Tests the order list against the stub server: orders come grouped by month, newest first. A
 * short history keeps loading older months without a scroll, and offline the list falls back to
 * the active orders kept on the device. signInWithOrders starts its own session and creates the
 * orders through the API. The local waitUntil polls with real sleeps while advancing the main
 * looper. Every check reads the adapter's month items once they have loaded.
 */
package com.app.tgtg.activities.tabmorestuff.orderList

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.orderlist.OrderListAdapter
import backend.Backend
import com.app.tgtg.R
import com.app.tgtg.customview.GenericErrorView
import com.app.tgtg.gateway.local.LocalDatabase
import com.app.tgtg.model.remote.Order
import com.app.tgtg.model.remote.order.OrderState
import com.app.tgtg.model.remote.order.request.CreateOrderRequest
import app.gateway.local.clearOrders
import app.gateway.local.insertOrder
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.StubSession
import java.time.Duration
import java.time.ZonedDateTime

@RunWith(RobolectricTestRunner::class)
class OrderListTest {

    @After
    fun stop() = StubSession.stop()

    /**
     * Checks done, then sleeps 50 ms of real time and advances the main looper 50 ms, so both
     * background work and posted UI tasks can progress. It fails once 20 seconds of wall-clock
     * time have passed.
     */
    private fun waitUntil(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }
    }

    /**
     * Creates one single-item order per id, in the given order, and returns their order ids in
     * that order; with no ids it only signs in.
     */
    private fun signInWithOrders(vararg itemIds: String): List<String> {
        StubSession.start()
        StubSession.signIn("per@example.com")
        return runBlocking { itemIds.map { StubSession.api().createOrder(it, CreateOrderRequest(1)).order!!.orderId } }
    }

    private fun open(): OrderListActivity = Robolectric.buildActivity(OrderListActivity::class.java).setup().get()

    /**
     * The cast assumes the order list's RecyclerView uses OrderListAdapter.
     */
    private fun adapter(list: OrderListActivity) = list.findViewById<RecyclerView>(R.id.rvOrders)!!.adapter as OrderListAdapter

    @Test
    fun theOrderListShowsTheUsersOrdersOfTheMonth() {
        val ids = signInWithOrders("1001", "1002")
        val list = open()
        waitUntil("the orders") { adapter(list).items!!.isNotEmpty() }

        val month = adapter(list).items!!.single()!!
        // Both orders fall in this month; the newest comes first, so the ids come back reversed.
        assertEquals(ids.reversed(), month.orders!!.map { it.orderId })
        assertEquals(2, month.orderCount)
        // The row views are bound after the adapter's items arrive, so they are waited for
        // separately.
        waitUntil("the row") { list.findViewById<View>(R.id.tvOrderStoreName) != null }
        assertEquals("Green Grocer - Market Hall", list.findViewById<TextView>(R.id.tvOrderStoreName)!!.text.toString())
    }

    @Test
    fun aShortHistoryLoadsItsOlderMonthsWithoutAScroll() {
        val ids = signInWithOrders("1001", "1002", "1003", "1001")
        // Moving the first two orders back five and two months leaves two orders in this month,
        // giving three months in all.
        StubSession.backend.state.orders[ids[0]]!!.addProperty("time_of_purchase", ZonedDateTime.now().minusMonths(5).toString())
        StubSession.backend.state.orders[ids[1]]!!.addProperty("time_of_purchase", ZonedDateTime.now().minusMonths(2).toString())
        val list = open()
        // Waits until all three months are present and none of the items is still null.
        waitUntil("the oldest month") { adapter(list).items!!.size == 3 && adapter(list).items!!.all { it != null } }

        val months = adapter(list).items!!.map { month -> month!!.orders!!.map { it.orderId } }
        assertEquals(listOf(listOf(ids[3], ids[2]), listOf(ids[1]), listOf(ids[0])), months)
        // One request to the order endpoint per month, made without any scroll.
        assertEquals(3, StubSession.backend.count("api/order/v6/"))
    }

    @Test
    fun offlineTheListFallsBackToTheOrdersKeptOnTheDevice() {
        signInWithOrders()
        val dao = LocalDatabase.getInstance(RuntimeEnvironment.getApplication()).orderDao()
        // With the local orders cleared and every backend stopped, the list has neither the server
        // nor the device to fall back on.
        runBlocking { dao.clearOrders() }
        Backend.stopAll()

        // Nothing kept: the error view takes the list's place.
        val empty = open()
        waitUntil("the error") { empty.findViewById<GenericErrorView>(R.id.errorView)!!.visibility == View.VISIBLE }
        assertEquals(View.GONE, empty.findViewById<View>(R.id.rvOrders)!!.visibility)

        // The device keeps the active ones of the orders it has seen; they are listed by month.
        runBlocking {
            // Of these three orders, two are active and one is redeemed.
            dao.insertOrder(Order(orderId = "kept-1", state = OrderState.ACTIVE, timeOfPurchase = "2026-02-04T12:00:00Z"))
            dao.insertOrder(Order(orderId = "kept-2", state = OrderState.ACTIVE, timeOfPurchase = "2026-03-05T12:00:00Z"))
            dao.insertOrder(Order(orderId = "kept-3", state = OrderState.REDEEMED, timeOfPurchase = "2026-03-06T12:00:00Z"))
        }
        val list = open()
        waitUntil("the kept orders") { adapter(list).items!!.isNotEmpty() }
        val months = adapter(list).items!!.map { it!!.month to it.orders!!.map { order -> order.orderId } }
        // The redeemed kept-3 is not listed, and the months come newest first.
        assertEquals(listOf(3 to listOf("kept-2"), 2 to listOf("kept-1")), months)
    }
}

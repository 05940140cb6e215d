/*
 * Runs the order screen end to end under Robolectric against StubSession's backend. Each test
 * reserves a bag through the API, edits the backend's order JSON to set pickup times or state, and
 * opens the order from the order list. It then taps, swipes or broadcasts, and checks both the
 * screen's state and the backend's JSON. reserve must run first, since it starts the session that
 * openFromList and every assertion read; stop resets the upsell flag and the session after each
 * test. All waits go through waitUntil, which advances the paused main looper while polling, so
 * asynchronous loads and network calls can finish.
 */
package com.app.tgtg.activities.orderview

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.app.tgtg.R
import com.app.tgtg.activities.login.LoginSteps.follow
import com.app.tgtg.activities.tabmorestuff.orderList.OrderListActivity
import com.app.tgtg.gateway.local.LocalDatabase
import app.gateway.local.getOrderById
import com.app.tgtg.model.remote.order.OrderState
import com.app.tgtg.model.remote.order.request.CreateOrderRequest
import com.google.gson.JsonObject
import app.checkout.ui.RatingBottomSheet
import model.RatingReason
import app.experiments.ExperimentManager
import app.model.ItemListEntry
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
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
import org.robolectric.Shadows.shadowOf
import testsupport.StubSession
import java.time.Duration
import java.time.OffsetDateTime
import java.time.ZonedDateTime

@RunWith(RobolectricTestRunner::class)
class OrderScreenTest {

    /**
     * Resets the upsell flag that theUpsellCardListsTheBagsNearThePickupPoint sets to "B", then
     * stops the session, so neither carries into the next test.
     */
    @After
    fun stop() {
        ExperimentManager.remoteConfig.setString("Upsell_On_Order_View", "")
        StubSession.stop()
    }

    /** A signed-in user with one bag reserved; [change] edits the order on the stand-in first. */
    private fun reserve(change: (JsonObject) -> Unit = { pickupIn(60, it) }): JsonObject {
        // A fresh session per test, so the order and stock counts seen below start from the
        // backend's initial data.
        StubSession.start()
        StubSession.signIn("ola@example.com")
        // The order goes through the app's own API client, so the backend records it under the id
        // it assigns.
        val id = runBlocking { StubSession.api().createOrder("1001", CreateOrderRequest(1)).order!!.orderId }
        // The returned JsonObject is the backend's own record, so later edits to it are what the
        // server reports. also(change) runs before any screen reads the order, and the default
        // puts the pickup an hour out so the order can still be cancelled.
        return StubSession.backend.state.orders[id]!!.also(change)
    }

    /** From the order list, the order's row (newest first) opens the order screen, which shows it once loaded. */
    private fun openFromList(row: Int = 0): OrderActivity {
        // setup() takes the list through resume, which starts its load; rows arrive
        // asynchronously, so the wait below polls for them before clicking.
        val list = Robolectric.buildActivity(OrderListActivity::class.java).setup().get()
        val rows = list.findViewById<RecyclerView>(R.id.rvOrders)!!
        // row indexes the children of the first llMonthOrders group found, so with two orders
        // created in one test, 0 is the one created second.
        waitUntil("the order row") { rows.findViewById<ViewGroup>(R.id.llMonthOrders)?.getChildAt(row) != null }
        rows.findViewById<ViewGroup>(R.id.llMonthOrders)!!.getChildAt(row).performClick()
        // The click starts OrderActivity, obtained through follow; its view model loads the order
        // asynchronously, hence the second wait.
        val screen = follow(OrderActivity::class.java)
        waitUntil("the order") { screen.orderViewModel.getOrderLiveData().value != null }
        return screen
    }

    /** The order's pickup (and its cancel deadline) starts [minutes] from now, whatever the time of day, for an hour. */
    private fun pickupIn(minutes: Long, order: JsonObject) {
        // Example: minutes = 60 at 14:00 gives a 15:00–16:00 window and cancel_until 15:00.
        // pickupStarted (-10) gives 13:50–14:50, with cancel_until already past. Times are written
        // with OffsetDateTime.toString(), ISO-8601 with offset.
        val start = OffsetDateTime.now().plusMinutes(minutes)
        // Both intervals must already exist in the order JSON. getAsJsonObject returns null for a
        // missing member, and addProperty would then throw.
        for (interval in listOf("pickup_interval", "redeem_interval")) {
            order.getAsJsonObject(interval).addProperty("interval_start", start.toString())
            order.getAsJsonObject(interval).addProperty("interval_end", start.plusHours(1).toString())
        }
        order.addProperty("cancel_until", start.toString())
    }

    /**
     * A window that opened ten minutes ago: cancelling has closed and tap-to-collect is enabled.
     */
    private fun pickupStarted(order: JsonObject) = pickupIn(-10, order)

    /** Runs the main thread, its clock moving on with real time, until [done] holds. */
    private fun waitUntil(what: String, seconds: Long = 20, done: () -> Boolean) {
        // The deadline uses the wall clock, not the looper clock, because idleFor moves the paused
        // looper's clock on its own.
        val end = System.currentTimeMillis() + seconds * 1000
        while (!done()) {
            // The loop condition runs first, so a condition that already holds returns without
            // idling, and a timeout fails with the name of what was awaited.
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            Thread.sleep(50)
            // Each round sleeps 50 ms of real time for background threads, then advances the main
            // looper by the same 50 ms, running posted and delayed messages. With the default 20 s
            // this makes at most about 400 rounds.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }
    }

    @Test
    fun theOrderScreenShowsTheReservedOrder() {
        reserve()
        val screen = openFromList()

        assertEquals("Corner Bakery - High Street", (screen.findCachedView(R.id.storeNameBottomSheet) as TextView).text.toString())
        assertEquals(OrderState.ACTIVE, screen.orderState)
        val cards = (screen.findCachedView(R.id.rvOrder) as RecyclerView).adapter!!
        // An active order shows three cards.
        assertEquals(3, cards.itemCount)
        // Before the pickup starts the order may be cancelled, and tap-to-collect waits.
        assertEquals(View.VISIBLE, screen.helpFragment.findView(R.id.btnCancelOrder)!!.visibility)
        assertTrue(!(screen.findCachedView(R.id.tapToCollectBtn) as Button).isEnabled)

        // Back in the toolbar finishes the screen rather than opening another one.
        screen.findCachedView(R.id.ivToolbarBack)!!.performClick()
        assertTrue(screen.isFinishing)
    }

    @Test
    fun tappingToCollectAndPressingCollectRedeemsTheOrder() {
        // pickupStarted makes the tap-to-collect button enabled as soon as the order loads.
        val order = reserve(::pickupStarted)
        // With a spoken-feedback service on, the redeemer offers a button instead of the swipe.
        val manager = RuntimeEnvironment.getApplication().getSystemService(android.view.accessibility.AccessibilityManager::class.java)
        shadowOf(manager).setEnabled(true)
        shadowOf(manager).setEnabledAccessibilityServiceList(listOf(android.accessibilityservice.AccessibilityServiceInfo().apply {
            feedbackType = android.accessibilityservice.AccessibilityServiceInfo.FEEDBACK_SPOKEN
        }))
        val screen = openFromList()

        (screen.findCachedView(R.id.tapToCollectBtn) as Button).performClick()
        // The redeemer appears asynchronously after the tap, so its visibility is polled before
        // btnCollect is pressed.
        val redeemer = screen.findCachedView(R.id.orderRedeemer) as OrderRedeemer
        waitUntil("the redeemer") { redeemer.visibility == View.VISIBLE }
        redeemer.findCachedView(R.id.btnCollect)!!.performClick()
        // orderState changes only after the server answers; the backend JSON is checked next to
        // show the redemption reached it.
        waitUntil("the redeemed order") { screen.orderState == OrderState.REDEEMED }

        assertEquals("REDEEMED", order.get("state").asString)
        // Result code after redeeming. Cancelling sets 123 and answering "not collected" sets 131
        // in the tests below.
        assertEquals(130, shadowOf(screen).resultCode)
    }

    @Test
    fun cancellingBeforeThePickupGivesTheBagBack() {
        val order = reserve()
        val screen = openFromList()
        // Reserving took one bag off item 1001's stock; this is the baseline before cancelling.
        assertEquals(4, StubSession.backend.state.items["1001"]!!.get("stock").asInt)

        screen.helpFragment.findView(R.id.btnCancelOrder)!!.performClick()
        // The cancel confirmation is a PopupWindow, not a dialog, so it is found through the
        // application shadow's latest popup.
        val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow!!
        popup.contentView.findViewById<View>(R.id.btnPositive)!!.performClick()
        waitUntil("the cancelled order") { screen.orderState == OrderState.REFUNDED_OR_CANCELLED }
        assertEquals(View.GONE, screen.helpFragment.findView(R.id.btnCancelOrder)!!.visibility)

        assertEquals("REFUNDED_OR_CANCELLED", order.get("state").asString)
        // The cancel returned the bag: stock goes from 4 back to 5.
        assertEquals(5, StubSession.backend.state.items["1001"]!!.get("stock").asInt)
        assertEquals(123, shadowOf(screen).resultCode)
    }

    @Test
    fun ratingACollectedOrderSendsItsStarsAndClosesTheSheet() {
        val order = reserve()
        // Redeemed through the API before the screen opens, so the screen loads an already
        // collected order with its rating card.
        runBlocking { StubSession.api().redeemOrder(order.get("order_id").asString) }
        val screen = openFromList()

        screen.ratingItem.value.getCachedView(R.id.ratingStarFive)!!.performClick()
        // The star tap opens the rating sheet as a dialog; the latest dialog is that sheet.
        val sheet = ShadowDialog.getLatestDialog() as RatingBottomSheet
        // What was good: a second tap takes a reason back out.
        val good = sheet.binding.reasonsList
        // Taps 0, 2, then 0 again: the second tap on 0 removes it, leaving only the reason at
        // index 2, which the assertion shows is DELICIOUS_FOOD.
        listOf(0, 2, 0).forEach { good.getChildAt(it).performClick() }
        assertEquals(listOf(RatingReason.GOOD_RATING_REASON_DELICIOUS_FOOD.trackingName), sheet.positiveFeedback)
        sheet.binding.btnPositive.performClick()
        // The first positive press moves the sheet on; step EIGHT is awaited before the second
        // press sends the rating.
        waitUntil("the bag's contents step") { sheet.step == RatingBottomSheet.Step.EIGHT }
        sheet.binding.btnPositive.performClick()
        // The backend adds a rating member to the order JSON once it receives one.
        waitUntil("the rating") { order.has("rating") }

        assertEquals(5, order.getAsJsonObject("rating").getAsJsonObject("overall").get("score").asInt)
        assertEquals(RatingReason.GOOD_RATING_REASON_DELICIOUS_FOOD.trackingName, order.getAsJsonObject("rating").getAsJsonArray("positive_reasons").single().asString)
        // Sending closes the sheet; the card's title then turns to the thanks string
        // asynchronously.
        assertFalse(sheet.isShowing)
        waitUntil("the thanks") {
            (screen.ratingItem.value.getCachedView(R.id.tvRatingTitle) as TextView).text == screen.getString(R.string.order_rating_thanks)
        }
    }

    @Test
    fun theUpsellCardListsTheBagsNearThePickupPoint() {
        // Set before the session starts and the screen loads, so the order screen reads variant
        // "B" from its first load.
        ExperimentManager.remoteConfig.setString("Upsell_On_Order_View", "B")
        reserve()
        // Bag 1001 can be picked up until midnight, whatever the time of day.
        StubSession.backend.state.items["1001"]!!.addProperty("pickup_end_minutes", 1439)
        val screen = openFromList()
        waitUntil("the upsell card") { screen.viewTracker.items.contains(screen.upsellCardView) }

        screen.upsellCardView.getCachedView(R.id.rootUpsellLayout)!!.performClick()
        val upsell = follow(UpsellStoresActivity::class.java)
        // The differ applies lists asynchronously, so the wait is for any ItemListEntry; other
        // entry types are filtered out below.
        waitUntil("the bags") { upsell.adapterManager.differ.currentList.any { it is ItemListEntry } }

        val names = upsell.adapterManager.differ.currentList.filterIsInstance<ItemListEntry>().map { it.item!!.information.itemId }
        // Only item 1001 is listed, the bag whose pickup end was moved to the end of the day.
        assertEquals(listOf("1001"), names)
    }

    /**
     * Finds a view in the most recent PopupWindow the app showed; throws if no popup was shown or
     * the id is missing.
     */
    private fun popupButton(id: Int) =
        shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow!!.contentView.findViewById<View>(id)!!

    @Test
    fun cancellingEndsAtThePickupStartAndAtTheServersDeadline() {
        // later keeps the default pickup an hour out; started is created second and gets a window
        // that has already opened.
        val later = reserve()
        val started = runBlocking { StubSession.api().createOrder("1002", CreateOrderRequest(1)).order!!.orderId }
        pickupStarted(StubSession.backend.state.orders[started]!!)

        // Once the pickup has started the order can only be collected.
        val collecting = openFromList(0)
        assertEquals(View.GONE, collecting.helpFragment.findView(R.id.btnCancelOrder)!!.visibility)
        assertTrue((collecting.findCachedView(R.id.tapToCollectBtn) as Button).isEnabled)

        // A cancel the server refuses (its deadline passed while the screen was open) keeps the order.
        val screen = openFromList(1)
        // The deadline moves into the past only after the screen has loaded, so the cancel button
        // is still shown and the refusal can only come from the server.
        later.addProperty("cancel_until", ZonedDateTime.now().minusMinutes(1).toString())
        screen.helpFragment.findView(R.id.btnCancelOrder)!!.performClick()
        popupButton(R.id.btnPositive).performClick()
        // The refusal is an AlertDialog, unlike the confirmation, which is a popup.
        waitUntil("the refusal") { ShadowAlertDialog.getLatestAlertDialog() != null }
        assertEquals(screen.getString(R.string.order_cancel_failed_deadline_exceeded),
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.toString())
        // A refused cancel changes nothing on the backend: the state stays ACTIVE and the stock
        // stays at 4.
        assertEquals("ACTIVE", later.get("state").asString)
        assertEquals(4, StubSession.backend.state.items["1001"]!!.get("stock").asInt)
        // After the refusal the screen hides the cancel button as well.
        waitUntil("the cancel button to go") { screen.helpFragment.findView(R.id.btnCancelOrder)!!.visibility == View.GONE }
    }

    @Test
    fun anOrderNotRedeemedInTimeAsksWhetherItWasCollected() {
        // The lambda replaces reserve's default pickup edit, so this order keeps the times it was
        // created with and only its state changes.
        val notCollected = reserve { it.addProperty("state", "UNREDEEMED") }
        val collected = runBlocking { StubSession.api().createOrder("1002", CreateOrderRequest(1)).order!!.orderId }
        StubSession.backend.state.orders[collected]!!.addProperty("state", "UNREDEEMED")

        // Row 0 is the order created second, the one answered as collected.
        val first = openFromList(0)
        waitUntil("the prompt") { first.orderState == OrderState.UNREDEEMED }
        // The positive answer says the bag was collected, and the server is asked to redeem it.
        popupButton(R.id.btnPositive).performClick()
        waitUntil("the collected order") { first.orderState == OrderState.REDEEMED }
        assertEquals("REDEEMED", StubSession.backend.state.orders[collected]!!.get("state").asString)
        assertEquals(130, shadowOf(first).resultCode)

        val second = openFromList(1)
        waitUntil("the prompt") { second.orderState == OrderState.UNREDEEMED }
        // The negative answer marks the first order NOT_COLLECTED.
        popupButton(R.id.btnNegative).performClick()
        waitUntil("the order not collected") { second.orderState == OrderState.NOT_COLLECTED }
        assertEquals("NOT_COLLECTED", notCollected.get("state").asString)
        assertEquals(131, shadowOf(second).resultCode)
    }

    /** Drags the slider's thumb by [to] of its width (the finger ahead of the thumb's centre) and lets go. */
    private fun swipe(slider: OrderSwiper, to: Float) {
        // Touches at mid-height, starting on the thumb's centre so the slider takes the down
        // event.
        val y = slider.height / 2f
        val from = slider.thumb.bounds.exactCenterX()
        // Example: with a width of 1000 px, to = 0.6 moves the finger 600 px right of the thumb's
        // centre; to = 1 moves it a full width, past the track's end.
        val end = from + slider.width * to
        val at = SystemClock.uptimeMillis()
        // Down, one move straight to the end point, then up, 100 ms apart on a shared downTime,
        // with metaState 0.
        slider.dispatchTouchEvent(MotionEvent.obtain(at, at, MotionEvent.ACTION_DOWN, from, y, 0))
        slider.dispatchTouchEvent(MotionEvent.obtain(at, at + 100, MotionEvent.ACTION_MOVE, end, y, 0))
        slider.dispatchTouchEvent(MotionEvent.obtain(at, at + 200, MotionEvent.ACTION_UP, end, y, 0))
    }

    @Test
    fun aSwipeRedeemsOnlyWhenItReachesTheEnd() {
        val order = reserve(::pickupStarted)
        val screen = openFromList()
        (screen.findCachedView(R.id.tapToCollectBtn) as Button).performClick()
        val redeemer = screen.findCachedView(R.id.orderRedeemer) as OrderRedeemer
        val slider = redeemer.findCachedView(R.id.slideCollect) as OrderSwiper
        // width > 0 waits for layout, since swipe works from the slider's measured size.
        waitUntil("the slider") { redeemer.visibility == View.VISIBLE && slider.width > 0 }

        // A press beside the thumb is refused; a swipe let go short of the end snaps back.
        val beside = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, slider.width / 2f, slider.height / 2f, 0)
        // A down at mid-width, away from the thumb, is not consumed, so dispatchTouchEvent returns
        // false.
        assertFalse(slider.dispatchTouchEvent(beside))
        swipe(slider, 0.6f)
        // Let go at 60 % of the width, the thumb returns to 0 and nothing is sent: the backend
        // order is still ACTIVE.
        assertEquals(0, slider.progress)
        assertEquals("ACTIVE", order.get("state").asString)
        swipe(slider, 1f)
        waitUntil("the redeemed order") { screen.orderState == OrderState.REDEEMED }
        assertEquals("REDEEMED", order.get("state").asString)
    }

    @Test
    fun aSwipeWithoutAConnectionCollectsOnTheDeviceAndTheWorkerSendsItOnceTheServerIsBack() {
        val order = reserve(::pickupStarted)
        val screen = openFromList()
        (screen.findCachedView(R.id.tapToCollectBtn) as Button).performClick()
        val redeemer = screen.findCachedView(R.id.orderRedeemer) as OrderRedeemer
        val slider = redeemer.findCachedView(R.id.slideCollect) as OrderSwiper
        waitUntil("the slider") { redeemer.visibility == View.VISIBLE && slider.width > 0 }

        // The port is kept so the backend can come back on the same address the app's client
        // already uses.
        val port = StubSession.backend.port()
        // With the backend stopped, the redemption cannot reach the server.
        StubSession.backend.stop()
        swipe(slider, 1f)
        waitUntil("the order collected on the device") { screen.orderState == OrderState.REDEEMED }
        waitUntil("the sheet to go") { screen.findCachedView(R.id.orderBottomSheet)!!.visibility == View.GONE }
        // The order read from the local database must be REDEEMED with needsSync set, while the
        // backend JSON is still ACTIVE.
        val kept = runBlocking { LocalDatabase.getInstance(screen).orderDao().getOrderById(order.get("order_id").asString)!! }
        assertEquals(OrderState.REDEEMED to true, kept.state to kept.needsSync)
        assertEquals("ACTIVE", order.get("state").asString)

        // The server is back and the device's network validated again: WorkManager's network
        // constraint is met and RedeemWorker sends the redemption.
        StubSession.backend.listen(port)
        // The capabilities are built with Robolectric's ShadowNetworkCapabilities, with
        // NET_CAPABILITY_VALIDATED added, and tied to the active network.
        val connectivity = screen.getSystemService(ConnectivityManager::class.java)!!
        val network = connectivity.activeNetwork!!
        val validated = ShadowNetworkCapabilities.newInstance()
        shadowOf(validated).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(connectivity).setNetworkCapabilities(network, validated)
        // Told again while waiting (WorkManager may register its callback late), and long enough
        // for one retry (a run that found no connection waits its 30 s backoff).
        waitUntil("the redemption sent", 60) {
            // Each poll resends onCapabilitiesChanged to every registered callback; the wait ends
            // only when the backend JSON reads REDEEMED.
            shadowOf(connectivity).networkCallbacks.forEach { it.onCapabilitiesChanged(network, validated) }
            order.get("state").asString == "REDEEMED"
        }
    }

    @Test
    fun aLowRatingIsSentWhenTheUserDeclinesToSayMoreAndClosingSendsNothing() {
        val order = reserve()
        runBlocking { StubSession.api().redeemOrder(order.get("order_id").asString) }
        val screen = openFromList()

        // Closed at once: nothing is sent and the card's stars are cleared.
        screen.ratingItem.value.getCachedView(R.id.ratingStarTwo)!!.performClick()
        // ivClose dismisses the sheet without sending, so the order JSON gains no rating.
        val closed = ShadowDialog.getLatestDialog() as RatingBottomSheet
        closed.binding.ivClose.performClick()
        assertFalse(closed.isShowing)
        assertFalse(order.has("rating"))

        // Declined: the two stars go for the content and the service too.
        waitUntil("the card to take taps again") { screen.ratingItem.value.getCachedView(R.id.ratingStarTwo)!!.performClick() && ShadowDialog.getLatestDialog() !== closed }
        val sheet = ShadowDialog.getLatestDialog() as RatingBottomSheet
        sheet.binding.btnNegative.performClick()
        waitUntil("the rating") { order.has("rating") }
        val rating = order.getAsJsonObject("rating")
        // Reads the score of each of the three rating parts in order; all three carry the overall
        // two stars.
        assertEquals(listOf(2, 2, 2), listOf("overall", "content", "service").map { rating.getAsJsonObject(it).get("score").asInt })
        assertFalse(sheet.isShowing)
    }

    @Test
    fun sayingMoreAboutALowRatingSendsTheFoodsStarsAndKeepsOneReason() {
        val order = reserve()
        runBlocking { StubSession.api().redeemOrder(order.get("order_id").asString) }
        val screen = openFromList()

        screen.ratingItem.value.getCachedView(R.id.ratingStarTwo)!!.performClick()
        val sheet = ShadowDialog.getLatestDialog() as RatingBottomSheet
        // btnPositive chooses to say more; one star for the food is then sent at once, before any
        // reason is picked.
        sheet.binding.btnPositive.performClick()
        sheet.binding.starOne.performClick()
        waitUntil("the food's rating") { order.has("rating") }
        assertEquals(1, order.getAsJsonObject("rating").getAsJsonObject("content").get("score").asInt)

        val reasons = sheet.binding.reasonsList
        // Reason rows are laid out asynchronously; waiting until childCount equals
        // contentReasons.size avoids tapping before every row exists.
        waitUntil("the food's reasons") { reasons.childCount == sheet.contentReasons.size }
        // Taps 3 then 1: only 1 stays activated, so picking a food reason replaces the previous
        // one, unlike the good reasons, which toggle.
        listOf(3, 1).forEach { reasons.getChildAt(it).performClick() }
        assertEquals(listOf(1), (0 until reasons.childCount).filter { reasons.getChildAt(it).isActivated })
        // The row at index 1 is CONTENT_NOT_ENOUGH_FOOD.
        assertEquals(RatingReason.CONTENT_NOT_ENOUGH_FOOD, sheet.selectedContentReason)
    }

    @Test
    fun aClockChangeFetchesTheOrderAgain() {
        val order = reserve()
        val screen = openFromList()
        assertEquals(View.VISIBLE, screen.helpFragment.findView(R.id.btnCancelOrder)!!.visibility)
        // Collected meanwhile (say on another device): the screen learns it when the clock changes,
        // and a collected order can no longer be cancelled.
        order.addProperty("state", "REDEEMED")
        // ACTION_TIME_CHANGED is sent from the activity itself; the only change on the backend is
        // the state, so the REDEEMED state seen next comes from a new fetch.
        screen.sendBroadcast(android.content.Intent(android.content.Intent.ACTION_TIME_CHANGED))
        waitUntil("the collected order") { screen.orderState == OrderState.REDEEMED }
        assertEquals(View.GONE, screen.helpFragment.findView(R.id.btnCancelOrder)!!.visibility)
    }
}

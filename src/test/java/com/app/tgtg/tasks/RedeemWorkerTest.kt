package com.app.tgtg.tasks

import android.os.Looper
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.app.tgtg.MainApplication
import com.app.tgtg.gateway.local.LocalDatabase
import com.app.tgtg.model.remote.order.OrderState
import com.app.tgtg.model.remote.order.request.CreateOrderRequest
import app.gateway.local.getOrderById
import app.gateway.local.insertOrder
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.StubSession

@RunWith(RobolectricTestRunner::class)
class RedeemWorkerTest {

    @After
    fun stop() = StubSession.stop()

    @Test
    fun redemptionMadeOfflineIsSentThroughTheAppsWorkerFactory() = runBlocking {
        val app = RuntimeEnvironment.getApplication() as MainApplication
        // Must come before signIn, which reads the backend that start sets.
        StubSession.start()
        StubSession.signIn("bo@example.com")
        val api = StubSession.api()

        // Bought online, redeemed on the device without a connection: kept locally for sync.
        val order = api.createOrder("1001", CreateOrderRequest(1)).order!!
        val dao = LocalDatabase.getInstance(app).orderDao()
        dao.insertOrder(order.copy(state = OrderState.REDEEMED, needsSync = true))

        val request = OneTimeWorkRequest.Builder(RedeemWorker::class.java).build()
        val work = WorkManager.getInstance(app)
        // Waiting on the enqueue result makes sure the request is stored before its info is read.
        work.enqueue(request).result.get()
        var info = work.getWorkInfoById(request.id).get()
        val deadline = System.currentTimeMillis() + 20_000
        // Loops until the work is SUCCEEDED, FAILED or CANCELLED, or 20 s pass; on a timeout the
        // first assertion fails with the unfinished state.
        while (!info.state.isFinished && System.currentTimeMillis() < deadline) {
            // Robolectric's main looper runs posted tasks only when it is idled.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
            info = work.getWorkInfoById(request.id).get()
        }

        assertEquals(WorkInfo.State.SUCCEEDED, info.state)
        assertEquals(OrderState.REDEEMED, api.getOrderStatus(order.orderId).state)
        assertEquals(false, dao.getOrderById(order.orderId)!!.needsSync)
    }
}

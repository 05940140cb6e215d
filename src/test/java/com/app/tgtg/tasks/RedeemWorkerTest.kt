package com.app.tgtg.tasks

import android.os.Looper
import androidx.activity.o_2
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.api.ApiClient
import backend.Backend
import com.app.tgtg.MainApplication
import com.app.tgtg.gateway.local.LocalDatabase
import com.app.tgtg.model.remote.Server
import com.app.tgtg.model.remote.order.OrderState
import com.app.tgtg.model.remote.order.request.CreateOrderRequest
import com.app.tgtg.model.remote.user.requests.AuthByRequestPinRequest
import com.app.tgtg.model.remote.user.requests.SignUpByEmailRequest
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

@RunWith(RobolectricTestRunner::class)
class RedeemWorkerTest {

    @After
    fun stop() {
        Backend.stopAll()
        ApiClient.instance = null
        ApiClient.clientCache = null
        ApiClient.currentServer = null
    }

    @Test
    fun redemptionMadeOfflineIsSentThroughTheAppsWorkerFactory() = runBlocking {
        val app = RuntimeEnvironment.getApplication() as MainApplication
        val port = Backend.start("stubs/backend-data.json", 0)
        val backend = Backend.last()
        o_2.u.edit().putString("currentServer", Server("stub", "127.0.0.1:$port", false).toJson()).commit()
        ApiClient.instance = ApiClient(true)
        val api = ApiClient.instance!!.api
        val email = "bo@example.com"
        api.signUpByEmail(SignUpByEmailRequest("GB", "ANDROID", email, optInTracking = true, consentOfferAuth = true))
        val login = api.authByRequestPin(AuthByRequestPinRequest(email, backend.state.mailsTo(email)[0].pin, "device-1"))
        o_2.s.edit().putString("accessToken", login.accessToken).putString("refreshToken", login.refreshToken)
            .putLong("accessTokenExpiresAtUtc", System.currentTimeMillis() / 1000 + login.accessTokenTtlSeconds!!).commit()

        // Bought online, redeemed on the device without a connection: kept locally for sync.
        val order = api.createOrder("1001", CreateOrderRequest(1)).order!!
        val dao = LocalDatabase.getInstance(app).orderDao()
        dao.insertOrder(order.copy(state = OrderState.REDEEMED, needsSync = true))

        val request = OneTimeWorkRequest.Builder(RedeemWorker::class.java).build()
        val work = WorkManager.getInstance(app)
        work.enqueue(request).result.get()
        var info = work.getWorkInfoById(request.id).get()
        val deadline = System.currentTimeMillis() + 20_000
        while (!info.state.isFinished && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
            info = work.getWorkInfoById(request.id).get()
        }

        assertEquals(WorkInfo.State.SUCCEEDED, info.state)
        assertEquals(OrderState.REDEEMED, api.getOrderStatus(order.orderId).state)
        assertEquals(false, dao.getOrderById(order.orderId)!!.needsSync)
    }
}

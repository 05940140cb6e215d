package app.user.service

import android.app.Application
import androidx.activity.o_2
import app.api.ApiClient
import app.gateway.local.UserDataManager
import app.gateway.local.insertOrder
import app.gateway.local.observeOrders
import backend.Backend
import com.app.tgtg.gateway.local.LocalDatabase
import com.app.tgtg.model.remote.Order
import com.app.tgtg.model.remote.Server
import com.app.tgtg.model.remote.order.OrderState
import com.app.tgtg.model.remote.user.requests.AuthByRequestPinRequest
import com.app.tgtg.model.remote.user.requests.SignUpByEmailRequest
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LogoutTest {

    @After
    fun stop() {
        Backend.stopAll()
        ApiClient.instance = null
        ApiClient.clientCache = null
        ApiClient.currentServer = null
    }

    @Test
    fun logoutWipesTokensUserAndOrders() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        keystore.AndroidKeyStoreProvider.install()
        val port = Backend.start("stubs/backend-data.json", 0)
        val backend = Backend.last()
        o_2.init(app)
        o_2.u.edit().putString("currentServer", Server("stub", "127.0.0.1:$port", false).toJson()).commit()
        UserDataManager.context = app
        ApiClient.instance = ApiClient(true)
        val api = ApiClient.instance!!.api

        // Sign up and log in with the mailed pin; the app's UserService stores the session.
        val email = "bo@example.com"
        api.signUpByEmail(SignUpByEmailRequest("GB", "ANDROID", email, optInTracking = true, consentOfferAuth = true))
        val pin = backend.state.mailsTo(email)[0].pin
        assertTrue(UserService.handleLoginResponse(api.authByRequestPin(AuthByRequestPinRequest(email, pin, "device-1"))))
        assertTrue(UserDataManager.isLoggedIn())
        val dao = LocalDatabase.getInstance(app).orderDao()
        dao.insertOrder(Order(orderId = "R-9", itemName = "Bag", quantity = 1, state = OrderState.ACTIVE))

        logout(app)

        // The orders table is wiped in the background.
        var tries = 0
        while (dao.observeOrders().isNotEmpty() && tries++ < 50) Thread.sleep(100)
        assertEquals(1, backend.count("api/auth/v3/logout"))
        assertNull(o_2.s.getString("accessToken", null))
        assertNull(o_2.s.getString("refreshToken", null))
        assertNull(o_2.s.getString("currentUser", null))
        assertFalse(UserDataManager.isLoggedIn())
        assertTrue(dao.observeOrders().isEmpty())
    }
}

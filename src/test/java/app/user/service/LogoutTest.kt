/*
 * Checks that ending a session, either by the logout button on the profile screen or by the server
 * invalidating the tokens, removes the stored tokens and user, empties the order and impression
 * tables and restarts the launcher screen, which then sends the user to login. Each test first
 * calls signedInWithLocalData, which signs in through LoginSteps and writes one order and one
 * impression. StubSession.stop runs after every test. The waiting loops keep idling the main
 * looper because the StubSession backend answers on its own threads.
 */
package app.user.service

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.activity.o_2
import app.gateway.local.UserDataManager
import app.gateway.local.insertOrder
import app.gateway.local.observeOrders
import app.impression.Impression
import com.app.tgtg.R
import com.app.tgtg.activities.login.LoginActivity
import com.app.tgtg.activities.login.LoginSteps
import com.app.tgtg.activities.login.SplashActivity
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.ProfileActivity
import com.app.tgtg.gateway.local.LocalDatabase
import com.app.tgtg.model.remote.Order
import com.app.tgtg.model.remote.order.OrderState
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.StubSession

@RunWith(RobolectricTestRunner::class)
class LogoutTest {

    /**
     * JUnit runs this after every test, including failed ones, so each test's StubSession is
     * stopped before the next test starts.
     */
    @After
    fun stop() = StubSession.stop()

    /** A signed-in user with an order and an impression stored on the device: the app's database. */
    private fun signedInWithLocalData(): LocalDatabase {
        // LoginSteps.signedIn starts a fresh StubSession and signs in after the consent sheet, so
        // the rows written below belong to a logged-in user.
        LoginSteps.signedIn("bo@example.com")
        val db = LocalDatabase.getInstance(RuntimeEnvironment.getApplication())
        // The DAO calls run to completion here, so both tables hold one row before any screen
        // opens.
        runBlocking {
            db.orderDao().insertOrder(Order(orderId = "R-9", itemName = "Bag", quantity = 1, state = OrderState.ACTIVE))
            db.impressionDao().insert(Impression(event = "item_seen"))
        }
        return db
    }

    @Test
    fun logoutOnTheProfileScreenWipesTheSessionAndTablesAndTheLauncherShowsLogin() {
        val app = RuntimeEnvironment.getApplication()
        val db = signedInWithLocalData()

        // setup() takes the activity through create, start and resume, so the logout button is
        // laid out and clickable.
        val profile = Robolectric.buildActivity(ProfileActivity::class.java).setup().get()
        profile.findViewById<View>(R.id.miLogout)!!.performClick()
        // Polls at most 100 times with 100 ms sleeps, about 10 s in all. nextStartedActivity
        // removes the intent it returns, so it is read only until one is captured in next. The
        // loop stops once that intent exists and the orders table is empty.
        var next: Intent? = null
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (next == null) next = shadowOf(app).nextStartedActivity
            if (next != null && runBlocking { db.orderDao().observeOrders().isEmpty() }) break
            Thread.sleep(100)
        }

        // Exactly one logout request reaches the backend, so a repeated or skipped call fails
        // here.
        assertEquals(1, StubSession.backend.count("api/auth/v3/logout"))
        assertNull(o_2.settings.getString("accessToken", null))
        assertNull(o_2.settings.getString("refreshToken", null))
        assertNull(o_2.settings.getString("currentUser", null))
        assertFalse(UserDataManager.isLoggedIn())
        runBlocking {
            assertTrue(db.orderDao().observeOrders().isEmpty())
            assertEquals(emptyList<Any>(), db.impressionDao().load())
        }
        assertTrue(profile.isFinishing)

        // The launcher screen started afresh sends the logged-out user to login.
        assertEquals(SplashActivity::class.java.name, next!!.component!!.className)
        // Building SplashActivity from the captured intent makes it route again. With no user
        // stored, the next started activity must be LoginActivity.
        Robolectric.buildActivity(SplashActivity::class.java, next).setup()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(LoginActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    @Test
    fun aSessionTheServerEndedIsWipedAsByLogoutAndTheLauncherShowsLogin() {
        val app = RuntimeEnvironment.getApplication()
        val db = signedInWithLocalData()
        // The server ends the session (as a logout elsewhere does): its tokens, the refresh token too, stop working.
        StubSession.backend.state.logout(o_2.settings.getString("accessToken", null))

        // With the tokens invalidated on the backend, the launcher start tries one refresh
        // (counted at 98). When that refresh fails, the app wipes the session.
        LoginSteps.launch()
        var relaunched = false
        LoginSteps.waitUntil("the launcher started afresh and the local data wiped") {
            val next = shadowOf(app).nextStartedActivity
            // A relaunch is recognised by the splash class together with FLAG_ACTIVITY_CLEAR_TASK.
            // relaunched stays true because the intent is consumed on the first read, and later
            // polls may still be waiting for the tables to empty.
            if (next?.component?.className == SplashActivity::class.java.name && next.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0) relaunched = true
            relaunched && runBlocking { db.impressionDao().load() == emptyList<Any>() && db.orderDao().observeOrders().isEmpty() }
        }
        assertEquals(1, StubSession.backend.count("api/auth/v3/token/refresh"))
        assertNull(o_2.settings.getString("accessToken", null))
        assertNull(o_2.settings.getString("refreshToken", null))
        assertFalse(UserDataManager.isLoggedIn())
        // A further launcher start after the wipe goes straight to LoginActivity.
        LoginSteps.launch()
        LoginSteps.follow(LoginActivity::class.java)
    }
}

package com.app.tgtg.activities.itemview

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.activity.o_2
import app.gateway.local.UserDataManager
import com.app.tgtg.R
import com.app.tgtg.activities.login.LoginSteps
import com.app.tgtg.activities.login.SplashActivity
import com.app.tgtg.model.remote.item.requests.ItemRequest
import f4.DeepLinkPayload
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

@RunWith(RobolectricTestRunner::class)
class ItemViewTest {

    @After
    fun stop() = StubSession.stop()

    @Test
    fun anItemLinkShowsTheItemAndItsHeartTogglesTheFavouriteOnTheServer() {
        val app = RuntimeEnvironment.getApplication()
        StubSession.start()
        o_2.u.edit().putBoolean("consentGiven", true).commit()
        StubSession.signIn("item@example.com")
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
            .putExtra("DeepLinkPayload", DeepLinkPayload("item", null, "1001", null, null))
        Robolectric.buildActivity(SplashActivity::class.java, launch).setup()
        val screen = LoginSteps.follow(ItemViewActivity::class.java)
        LoginSteps.waitUntil("the item to load") { screen.binding.btnBuy.visibility == View.VISIBLE }
        assertEquals("Corner Bakery - High Street", screen.binding.tvStoreName.text.toString())
        assertEquals("£3.50", screen.binding.tvPrice.text.toString())
        assertEquals("Bread and pastries of the day",
            screen.binding.descriptionModule.findViewById<TextView>(R.id.description)!!.text.toString())

        fun onServer() = runBlocking {
            StubSession.api().getItem("1001", ItemRequest(UserDataManager.getUser().getUserId(), null)).favorite
        }
        fun heart() = shadowOf(screen.binding.favIcon.binding.icon.background).createdFromResId
        assertEquals(R.drawable.ic_heart_white_inactive, heart())
        screen.binding.favIcon.performClick()
        LoginSteps.waitUntil("the favourite") { heart() == R.drawable.ic_heart_white_active }
        assertEquals(true, onServer())
        // A second tap within a second is taken for the same tap: the user waits.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        screen.binding.favIcon.performClick()
        LoginSteps.waitUntil("the favourite removed") { heart() == R.drawable.ic_heart_white_inactive }
        assertEquals(false, onServer())
    }
}

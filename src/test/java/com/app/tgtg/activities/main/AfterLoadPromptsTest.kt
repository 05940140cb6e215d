package com.app.tgtg.activities.main

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.activity.o_2
import com.app.tgtg.R
import com.app.tgtg.activities.login.SplashActivity
import com.app.tgtg.activities.orderview.OrderActivity
import com.app.tgtg.model.remote.order.request.CreateOrderRequest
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

@RunWith(RobolectricTestRunner::class)
class AfterLoadPromptsTest {

    @After
    fun stop() = StubSession.stop()

    private fun startSignedIn(email: String): MainActivity {
        val app = RuntimeEnvironment.getApplication()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        Robolectric.buildActivity(SplashActivity::class.java, launch).setup()
        shadowOf(Looper.getMainLooper()).idle()
        return Robolectric.buildActivity(MainActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
    }

    private fun waitFor(check: () -> Boolean) {
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200))
            if (check()) return
            Thread.sleep(50)
        }
    }

    @Test
    fun anActiveOrderShowsItsBannerWhichOpensTheOrder() {
        StubSession.start()
        o_2.u.edit().putBoolean("consentGiven", true).commit()
        StubSession.signIn("ann@example.com")
        val orderId = runBlocking { StubSession.api().createOrder("1001", CreateOrderRequest(1)).order!!.orderId }

        val main = startSignedIn("ann@example.com")
        val banner = main.findViewById<View>(R.id.alertBanner)!!
        waitFor { banner.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, banner.visibility)
        assertEquals(main.getString(R.string.banner_your_order), main.findViewById<TextView>(R.id.tvBannerTitle)!!.text.toString())

        banner.performClick()
        val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(OrderActivity::class.java.name, next.component!!.className)
        assertEquals(orderId, next.getStringExtra("ORDERID"))
    }
}

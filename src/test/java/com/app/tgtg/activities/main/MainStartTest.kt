package com.app.tgtg.activities.main

import android.os.Looper
import androidx.activity.o_2
import com.app.tgtg.R
import com.app.tgtg.activities.login.SplashActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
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
class MainStartTest {

    @After
    fun stop() = StubSession.stop()

    @Test
    fun signedInUserGoesFromTheLauncherToTheMainScreenOnDiscover() {
        val app = RuntimeEnvironment.getApplication()
        StubSession.start()
        o_2.u.edit().putBoolean("consentGiven", true).commit()
        StubSession.signIn("cy@example.com")

        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        Robolectric.buildActivity(SplashActivity::class.java, launch).setup()
        shadowOf(Looper.getMainLooper()).idle()
        val next = shadowOf(app).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)

        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val tabs = main.findViewById<BottomNavigationView>(R.id.bottomNavigationBar)
        assertEquals(R.id.item_discover, tabs!!.selectedItemId)
    }
}

/*
 * Starts the app as a fresh install against a backend served from a data file. It then checks that
 * the launcher opens the splash, which sends the new user to the login screen with its email,
 * Google and Facebook buttons showing. The teardown stops every backend and clears ApiClient's
 * instance, client cache and server, so the next test builds its client for its own server.
 */
package com.app.tgtg.activities.login

import androidx.activity.o_2
import app.api.ApiClient
import backend.Backend
import com.app.tgtg.model.remote.Server
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SplashStartTest {

    @After
    fun stop() {
        Backend.stopAll()
        ApiClient.instance = null
        ApiClient.clientCache = null
        ApiClient.currentServer = null
    }

    @Test
    fun newUserGoesFromTheLauncherToLoginWithItsThreeButtons() {
        val app = RuntimeEnvironment.getApplication()
        keystore.AndroidKeyStoreProvider.install()
        // Port 0 lets the system pick a free port; the returned port goes into the server setting
        // written next.
        val port = Backend.start("stubs/backend-data.json", 0)
        // A device with Google Play services, pointed at the stand-in backend.
        o_2.appsettings.edit().putString("currentServer", Server("stub", "127.0.0.1:$port", false).toJson())
            .putBoolean("_googlePlayAvailable", true).commit()

        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(SplashActivity::class.java.name, launch.component!!.className)
        Robolectric.buildActivity(SplashActivity::class.java, launch).setup()
        // The splash's next started activity is the login screen, which is then built with that
        // same intent.
        val next = shadowOf(app).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, next.component!!.className)

        val login = Robolectric.buildActivity(LoginActivity::class.java, next).setup().get()
        assertTrue(login.binding.btnEmail.isShown)
        assertTrue(login.binding.btnGoogle.isShown)
        assertTrue(login.binding.btnFacebook.isShown)
    }
}

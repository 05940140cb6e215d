package com.app.tgtg.activities.main

import android.os.Looper
import androidx.activity.o_2
import app.api.ApiClient
import app.gateway.local.UserDataManager
import backend.Backend
import com.app.tgtg.R
import com.app.tgtg.activities.login.SplashActivity
import com.app.tgtg.model.remote.Server
import com.app.tgtg.model.remote.user.requests.AuthByRequestPinRequest
import com.app.tgtg.model.remote.user.requests.SignUpByEmailRequest
import com.google.android.material.bottomnavigation.BottomNavigationView
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainStartTest {

    @After
    fun stop() {
        Backend.stopAll()
        ApiClient.instance = null
        ApiClient.clientCache = null
        ApiClient.currentServer = null
    }

    @Test
    fun signedInUserGoesFromTheLauncherToTheMainScreenOnDiscover() {
        val app = RuntimeEnvironment.getApplication()
        keystore.AndroidKeyStoreProvider.install()
        val port = Backend.start("stubs/backend-data.json", 0)
        val backend = Backend.last()
        o_2.u.edit().putString("currentServer", Server("stub", "127.0.0.1:$port", false).toJson())
            .putBoolean("consentGiven", true).commit()
        ApiClient.instance = ApiClient(true)
        val api = ApiClient.instance!!.api
        runBlocking {
            val email = "cy@example.com"
            api.signUpByEmail(SignUpByEmailRequest("GB", "ANDROID", email, optInTracking = true, consentOfferAuth = true))
            val login = api.authByRequestPin(AuthByRequestPinRequest(email, backend.state.mailsTo(email)[0].pin, "device-1"))
            o_2.s.edit().putString("accessToken", login.accessToken).putString("refreshToken", login.refreshToken)
                .putLong("accessTokenExpiresAtUtc", System.currentTimeMillis() / 1000 + login.accessTokenTtlSeconds!!).commit()
            UserDataManager.setUser(api.getUser())
        }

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

/*
 * Checks that a call made with an access token the server already treats as expired gets one 401,
 * one token refresh and one retry. The test runs against a local backend loaded from a JSON data
 * file. It signs up by email, signs in with the pin from the mail the backend recorded, and stores
 * tokens whose local expiry is still in the future. It then expires the tokens on the server side.
 * The catch block retries only when the error is a 401 and refreshOnUnauthorized reports success;
 * any other failure is rethrown.
 */
package app.api

import android.app.Application
import androidx.activity.o_2
import app.session.SessionRefresher
import backend.Backend
import com.app.tgtg.model.remote.Server
import com.app.tgtg.model.remote.user.requests.AuthByRequestPinRequest
import com.app.tgtg.model.remote.user.requests.SignUpByEmailRequest
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ApiClientTest {

    /**
     * Resets the shared client fields and stops every backend, so the next test builds a fresh
     * client aimed at its own port.
     */
    @After
    fun stop() {
        Backend.stopAll()
        ApiClient.instance = null
        ApiClient.clientCache = null
        ApiClient.currentServer = null
    }

    @Test
    fun expiredTokenIsRefreshedOnceAndTheCallRetried() = runBlocking {
        val port = Backend.start("stubs/backend-data.json", 0)
        val backend = Backend.last()
        o_2.init(RuntimeEnvironment.getApplication())
        // The returned port goes into the saved server setting, so the client built next talks to
        // this backend.
        o_2.appsettings.edit().putString("currentServer", Server("stub", "127.0.0.1:$port", false).toJson()).commit()
        ApiClient.instance = ApiClient(true)
        val api = ApiClient.instance!!.api

        // Sign up and sign in with the pin of the mail the stub "sent", then store the tokens.
        val email = "ann@example.com"
        api.signUpByEmail(SignUpByEmailRequest("GB", "ANDROID", email, optInTracking = true, consentOfferAuth = true))
        val pin = backend.state.mailsTo(email)[0].pin
        val login = api.authByRequestPin(AuthByRequestPinRequest(email, pin, "device-1"))
        o_2.settings.edit()
            .putString("accessToken", login.accessToken)
            .putString("refreshToken", login.refreshToken)
            .putLong("accessTokenExpiresAtUtc", System.currentTimeMillis() / 1000 + login.accessTokenTtlSeconds!!)
            .commit()

        // The server lets the token expire before the app's own clock says so.
        backend.state.expireAccessTokens()
        // The stored expiry still lies ahead, so the first getUserSettings below is expected to go
        // out with the stale token.
        SessionRefresher.ensureAccess()
        val settings = try {
            api.getUserSettings()
        } catch (e: Exception) {
            if (!o_2.isHttpError(401, e) || !SessionRefresher.refreshOnUnauthorized()) throw e
            api.getUserSettings()
        }

        assertTrue(settings.isUserEmailVerified)
        // One refresh and two settings calls show that the first call failed and only the retry
        // succeeded; the stored access token must also have been replaced.
        assertEquals(1, backend.count("api/auth/v3/token/refresh"))
        assertEquals(2, backend.count("api/app/v1/user_settings"))
        assertTrue(o_2.settings.getString("accessToken", null) != login.accessToken)
    }
}

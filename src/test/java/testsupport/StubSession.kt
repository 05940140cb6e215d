package testsupport

import androidx.activity.o_2
import app.api.ApiClient
import app.api.ApiService
import app.experiments.ExperimentManager
import app.filter.model.FilterState
import cache.DiscoverCache
import app.gateway.local.SearchFilterDefaults
import app.gateway.local.UserDataManager
import app.gateway.local.AppSettingsManager
import backend.Backend
import com.app.tgtg.model.remote.Server
import com.app.tgtg.model.remote.user.requests.AuthByRequestPinRequest
import com.app.tgtg.model.remote.user.requests.SignUpByEmailRequest
import kotlinx.coroutines.runBlocking

/** The stand-in backend on a free port, with the app's server setting pointed at it. */
object StubSession {

    lateinit var backend: Backend

    fun start(): Backend {
        keystore.AndroidKeyStoreProvider.install()
        val port = Backend.start("stubs/backend-data.json", 0)
        backend = Backend.last()
        o_2.appsettings.edit().putString("currentServer", Server("stub", "127.0.0.1:$port", false).toJson()).commit()
        return backend
    }

    fun api(): ApiService {
        if (ApiClient.instance == null) ApiClient.instance = ApiClient(true)
        return ApiClient.instance!!.api
    }

    /** Signs up [email] (in [country]), logs in with the mailed pin and stores the session as the app does. */
    fun signIn(email: String, country: String = "GB") = runBlocking {
        val api = api()
        api.signUpByEmail(SignUpByEmailRequest(country, "ANDROID", email, optInTracking = true, consentOfferAuth = true))
        val login = api.authByRequestPin(AuthByRequestPinRequest(email, backend.state.mailsTo(email)[0].pin, "device-1"))
        // Through the user store, whose copy in memory (the refresh token) outlives a test.
        UserDataManager.setTokens(login.accessToken, login.refreshToken, login.accessTokenTtlSeconds)
        UserDataManager.setUser(api.getUser())
    }

    fun stop() {
        // The signed-in user and its tokens stay in the app's memory from one test to the next unless they are dropped here.
        UserDataManager.setUser(null)
        UserDataManager.setTokens(null, null, null)
        // So do the browse filters and the discover feed (a search typed in one test would narrow
        // the next one's lists; a feed fetched from one backend would be shown by the next).
        SearchFilterDefaults.defaultFilters = FilterState(false)
        DiscoverCache.feed = null
        AppSettingsManager.instance.appSettings = null
        DiscoverCache.lastFetchedAt = 0L
        // And the remote values the app loaded at its start.
        for (key in backend.state.remoteConfig.keySet()) ExperimentManager.remoteConfig.setString(key, "")
        Backend.stopAll()
        ApiClient.instance = null
        ApiClient.clientCache = null
        ApiClient.currentServer = null
    }
}

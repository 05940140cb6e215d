package app.session

import androidx.activity.o_2
import app.api.ApiClient
import app.gateway.local.UserDataManager
import com.app.tgtg.model.remote.RefreshToken
import java.util.Calendar
import java.util.TimeZone
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Keeps the signed-in user's access token usable. Callers run [ensureAccess] before an
 * authorized request and, when the server still answers 401, [refreshOnUnauthorized] before their
 * one retry. The tokens are UserDataManager's, stored in the settings preferences. A refresh the
 * server refuses ends the session (UserDataManager.logoutOnUnauthorized).
 */
object SessionRefresher {

    /** A token this close to its expiry (seconds) is refreshed ahead of the request. */
    private const val MARGIN_SECONDS = 60L

    private val mutex = Mutex()

    private fun nowSeconds() = Calendar.getInstance(TimeZone.getTimeZone("UTC")).timeInMillis / 1000

    private fun accessToken(): String? = o_2.settings.getString("accessToken", null)

    /** Refreshes the access token first when it has expired or is about to. */
    suspend fun ensureAccess() {
        if (o_2.settings.getString("refreshToken", null) == null) return
        val expiresAt = o_2.settings.getLong("accessTokenExpiresAtUtc", 0L)
        if (expiresAt - MARGIN_SECONDS > nowSeconds()) return
        refresh(accessToken())
    }

    /**
     * Called after a 401: gets a new access token. True when the request may be retried (a new
     * token is stored, by this call or by one that ran while this one waited).
     */
    suspend fun refreshOnUnauthorized(): Boolean = refresh(accessToken())

    private suspend fun refresh(rejected: String?): Boolean = mutex.withLock {
        // Another caller refreshed while this one waited for the lock.
        if (accessToken() != rejected) return@withLock true
        val refreshToken = UserDataManager.getRefreshToken() ?: return@withLock false
        if (ApiClient.instance == null) {
            ApiClient.instance = ApiClient(true)
        }
        val response = try {
            ApiClient.instance!!.api.refreshToken(RefreshToken(refreshToken))
        } catch (e: Exception) {
            return@withLock false
        }
        val result = response.body()
        // The server refused the refresh token: the session has ended, and the app logs out.
        if (response.code() == 401) UserDataManager.logoutOnUnauthorized()
        if (!response.isSuccessful || result == null) return@withLock false
        UserDataManager.setTokens(result.accessToken, result.refreshToken, result.accessTokenTtlSeconds ?: 0L)
        true
    }
}

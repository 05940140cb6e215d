/*
 * Runs user-account work against the backend from a singleton coroutine scope on the main
 * dispatcher. It fetches and pushes the user, settings, item preferences and app settings, and
 * stores the results in UserDataManager, AppSettingsManager and shared preferences. Most
 * authenticated calls share one pattern: SessionRefresher.ensureAccess, a lazily created shared
 * ApiClient, and one retry when the first call fails with HTTP 401 and the token refresh succeeds.
 * Login results pass through handleLoginResponse into handleUserResult, which stores tokens, user,
 * settings and app settings in that order and launches follow-up fetches.
 */
package app.user.service

import androidx.activity.o_2
import app.analytics.AnalyticsTracker
import app.analytics.AnalyticsTracker as SessionTracker
import app.api.ApiClient
import app.session.SessionRefresher
import app.common.Checks
import app.gateway.local.AppSettingsManager
import app.gateway.local.UserDataManager
import observers.LiveDataObserver
import app.result.ActionResult
import app.login.LoginType
import app.signin.GoogleSignInManager
import app.signin.client.GoogleAccountClient
import app.social.GoogleServices
import com.app.tgtg.activities.BaseActivity
import com.app.tgtg.R
import com.app.tgtg.model.remote.UserData
import com.app.tgtg.model.remote.user.requests.SignUpByEmailRequest
import com.app.tgtg.model.remote.user.response.LoginResponse
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Every coroutine launched here runs on Dispatchers.Main under the single job held by this object.
 */
object UserService : CoroutineScope {

    /**
     * The getter builds the context on each access, so reading job later than its declaration is
     * not a problem.
     */
    override val coroutineContext: CoroutineContext
        get() = job + Dispatchers.Main

    private val job = LiveDataObserver.newJob()

    /**
     * Callbacks a caller implements to hear about account events; in this object only
     * onWaitForPolling and onError are called, both from signUpByEmail.
     */
    interface UserEventListener {
        fun onErrorCodeReceived(code: Int?)

        fun onStatusCodeReceived(code: Int?)

        fun onEmailChanged(oldEmail: String, newEmail: String)

        fun onOrderResult(result: ActionResult, message: String)

        fun onPaymentResult(result: ActionResult, message: String)

        fun onLoggedOut()

        fun onSessionExpired()

        fun onTokenRefreshed(accessToken: String?)

        fun onCredentialsSaved(email: String, password: String)

        fun onUserNameChanged(firstName: String, lastName: String)

        fun onUserSettingsChanged(size: Int?)

        fun onCountChanged(int: Int?)

        fun onLoginSuccess(type: LoginType, method: String)

        /** A failed login or sign-up; messageResId is a string resource, or null for the generic message. */
        fun onError(messageResId: Int?)

        fun onWaitForPolling(pollingId: String, email: String)

        fun onLoginTerms()

        fun onPartnerRedirect(url: String, email: String)

        fun onTooManyRequests()
    }

    /**
     * Thrown by handleUserResult when the login response lacks a user, settings or app settings;
     * messageResId names the string resource to show.
     */
    class ServiceException(val messageResId: Int?) : Throwable() {
        /**
         * Defaults to -1; handleLoginResponse returns false instead of rethrowing only when this
         * is 401.
         */
        var statusCode: Int = -1
    }

    /**
     * Signs out of GoogleServices first, then, if the sign-in manager holds an account, signs out
     * a GoogleAccountClient built with the default sign-in options.
     */
    fun disconnectGoogleAccount(activity: BaseActivity) {
        GoogleServices
            .getInstance()
            .signOut()
        val accountManager = GoogleSignInManager.getInstance(activity)
        // Only the account read happens under the manager's lock; the sign-out runs after the lock
        // is released.
        synchronized(accountManager) {
            accountManager.account
        }?.let {
            val options = GoogleSignInOptions.DEFAULT_SIGN_IN
            Checks.checkNotNull(options)
            GoogleAccountClient(activity, options).signOut()
        }
    }

    /**
     * Fetches item preferences for the stored user and saves them; returns with no request when
     * the user id is null or empty, and prints and swallows any failure.
     */
    suspend fun getUserItemPreferences() {
        try {
            val userId = UserDataManager.instance.getUser().userId
            if (userId.isNullOrEmpty()) return

            // Prepares the access token before the request; the catch below handles a server that
            // still answers 401.
            SessionRefresher.ensureAccess()
            val response = try {
                // The shared client is created on first use and reused afterwards.
                if (ApiClient.instance == null) {
                    ApiClient.instance = ApiClient(true)
                }
                ApiClient.instance!!.api.getUserItemPreferences(UserDataManager.instance.getUser().userId)
            } catch (e: Exception) {
                // Retry once with a refreshed token when the server answers 401
                if (!o_2.isHttpError(401, e) || !SessionRefresher.refreshOnUnauthorized()) throw e
                // Reached only when the first call failed with 401 and the refresh succeeded; any
                // other failure, or a second failure here, goes to the outer catch.
                if (ApiClient.instance == null) {
                    ApiClient.instance = ApiClient(true)
                }
                ApiClient.instance!!.api.getUserItemPreferences(UserDataManager.instance.getUser().userId)
            }
            // The key prefixes the user id, so user "42" sets "42recommendationPreferencesSaved"
            // to true.
            if (response.enabled) {
                val userId = UserDataManager.instance.getUser().userId
                o_2.usersettings
                    .edit()
                    .putBoolean("${userId}recommendationPreferencesSaved", true)
                    .apply()
            }
            // Preferences are stored whether or not enabled is set.
            UserDataManager.instance.setItemPreferences(response)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * Uses the same refresh-and-retry pattern but has no user-id check; a failure leaves the
     * stored settings unchanged.
     */
    suspend fun getUserSettings() {
        try {
            SessionRefresher.ensureAccess()
            val settings = try {
                if (ApiClient.instance == null) {
                    ApiClient.instance = ApiClient(true)
                }
                ApiClient.instance!!.api.getUserSettings()
            } catch (e: Exception) {
                // Retry once with a refreshed token when the server answers 401
                if (!o_2.isHttpError(401, e) || !SessionRefresher.refreshOnUnauthorized()) throw e
                if (ApiClient.instance == null) {
                    ApiClient.instance = ApiClient(true)
                }
                ApiClient.instance!!.api.getUserSettings()
            }
            UserDataManager.instance.setSettings(settings)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    fun handleUserResult(result: LoginResponse?) {
        result?.let {
            UserDataManager.instance.setTokens(it.accessToken, it.refreshToken, it.accessTokenTtlSeconds)
            val count = it.userCount
            count?.toInt()
        }

        // A missing user stops here, after the tokens are already stored and before settings or
        // app settings are touched.
        val loggedInUser = result!!.startupData.user
            ?: throw ServiceException(R.string.generic_error_servers_are_busy)

        loggedInUser.setAllowBasicDataCollection(o_2.loadConsent().c)
        loggedInUser.setAllowMarketingDataCollection(o_2.loadConsent().d)
        UserDataManager.instance.setUser(loggedInUser)

        // Launching does not block this method; inside, the user is pushed to the server before
        // preferences are fetched.
        launch {
            updateUserData(loggedInUser)
            getUserItemPreferences()
        }

        val settings = result.startupData.userSettings
            ?: throw ServiceException(R.string.generic_error_servers_are_busy)
        UserDataManager.instance.setSettings(settings)

        // Analytics receives user properties only after both the user and the settings are stored.
        AnalyticsTracker.setUserProperties(loggedInUser, settings)

        val appSettings = result.startupData.appSettings
            ?: throw ServiceException(R.string.generic_error_servers_are_busy)
        AppSettingsManager.instance.setAppSettings(appSettings)
    }

    /**
     * Returns true after storing the response and starting tracking; returns false only for a
     * ServiceException whose statusCode is 401.
     */
    fun handleLoginResponse(userDataResponse: LoginResponse): Boolean {
        try {
            handleUserResult(userDataResponse)
            val user = UserDataManager.instance.getUser()
            AnalyticsTracker.trackLogin(user)
            SessionTracker.start()
            return true
        } catch (e: ServiceException) {
            if (e.statusCode == 401) return false
            // Other ServiceExceptions, such as a missing user or settings, pass through with their
            // own message.
            throw e
        } catch (t: Throwable) {
            // Any other failure becomes a ServiceException: HTTP 500 or 400 maps to
            // servers-are-busy, and everything else maps to the no-internet message.
            if (o_2.isHttpError(500, t) || o_2.isHttpError(400, t))
                throw ServiceException(R.string.generic_error_servers_are_busy)

            throw ServiceException(R.string.generic_error_unable_to_connect_to_internet_please_try_again_later)
        }
    }

    /**
     * Signs a new user up by email. When the server waits for the emailed link, its polling id is
     * stored for AuthPolling and the listener told; a failure reaches onError.
     */
    suspend fun signUpByEmail(listener: UserEventListener, request: SignUpByEmailRequest) {
        try {
            if (ApiClient.instance == null) {
                ApiClient.instance = ApiClient(true)
            }
            // Sign-up is sent without ensureAccess or the 401 retry.
            val response = ApiClient.instance!!.api.signUpByEmail(request)
            val pollingId = response.pollingId
            val email = request.email
            // State "WAIT" stores something only when both a polling id and an email are present;
            // any other response ends with no listener call.
            if (response.state == "WAIT" && pollingId != null && email != null) {
                // Both keys are written in one edit, so the polling id and the ongoing flag are
                // saved together.
                o_2.appsettings.edit().putString("currentPollingId", pollingId).putBoolean("emailSignupOngoing", true).apply()
                listener.onWaitForPolling(pollingId, email)
            }
        } catch (t: Throwable) {
            listener.onError(
                if (o_2.isHttpError(500, t) || o_2.isHttpError(400, t)) R.string.generic_error_servers_are_busy
                else R.string.generic_error_unable_to_connect_to_internet_please_try_again_later
            )
        }
    }

    /** Logs in with the request token of a login link; the outcome goes to the two lambdas. Its job is returned. */
    fun authenticateByRequestToken(onSuccess: (Boolean) -> Unit, onError: (Int) -> Unit, token: String, email: String, deviceId: String) =
        launch {
            // The continuation gets this object as its scope, along with the callbacks and the
            // login data.
            AuthByRequestTokenContinuation(this@UserService, onSuccess, onError, token, email, deviceId).run()
        }

    /**
     * Replaces the stored app settings with a fresh copy, without ensureAccess or the 401 retry; a
     * failure keeps the old settings.
     */
    suspend fun refreshAppSettings() {
        try {
            val appSettingsManager = AppSettingsManager.instance
            if (ApiClient.instance == null) {
                ApiClient.instance = ApiClient(true)
            }
            val apiClient = ApiClient.instance!!
            appSettingsManager.setAppSettings(apiClient.api.getAppSettings())
        } catch (t: Throwable) {
            // Keep the current app settings when the request fails
        }
    }

    /**
     * App settings are refreshed for everyone; user settings, item preferences and analytics
     * properties are refreshed only when the stored user is valid.
     */
    suspend fun refreshStartupData() {
        refreshAppSettings()

        val user = UserDataManager.instance.getUser()
        if (!user.isValid())
            return

        getUserSettings()
        getUserItemPreferences()
        // Reads the user and settings again so analytics sees what the two fetches above just
        // stored.
        AnalyticsTracker.setUserProperties(UserDataManager.instance.getUser(), UserDataManager.instance.getSettings())
    }

    /**
     * Reloads the user and changes the push setting only when newValue is non-null and differs; a
     * null or equal value stores the fetched user with no update call.
     */
    suspend fun setPushNotifications(newValue: Boolean?) {
        try {
            SessionRefresher.ensureAccess()
            val user = try {
                if (ApiClient.instance == null) {
                    ApiClient.instance = ApiClient(true)
                }
                ApiClient.instance!!.api.getUser()
            } catch (e: Exception) {
                // Retry once with a refreshed token when the server answers 401
                if (!o_2.isHttpError(401, e) || !SessionRefresher.refreshOnUnauthorized()) throw e
                if (ApiClient.instance == null) {
                    ApiClient.instance = ApiClient(true)
                }
                ApiClient.instance!!.api.getUser()
            }

            user.setAllowBasicDataCollection(o_2.loadConsent().c)
            user.setAllowMarketingDataCollection(o_2.loadConsent().d)

            if (newValue != null && newValue != user.wantsPushNotifications()) {
                user.setWantsPushNotifications(newValue)
                AnalyticsTracker.setPushNotificationsEnabled(newValue)
                // updateUserData swallows its own failures, so the user below is stored locally
                // even if the server update fails.
                updateUserData(user)
            }

            UserDataManager.instance.setUser(user)
        } catch (e: Throwable) {
            // Any failure, including the fetch, leaves the stored user unchanged.
            return
        }
    }

    /**
     * Sends the user with the refresh-and-retry pattern; the response is discarded and every
     * failure is swallowed, so callers cannot tell whether it succeeded.
     */
    suspend fun updateUserData(user: UserData) {
        try {
            SessionRefresher.ensureAccess()
            try {
                if (ApiClient.instance == null) {
                    ApiClient.instance = ApiClient(true)
                }
                ApiClient.instance!!.api.updateUser(user)
            } catch (e: Exception) {
                // Retry once with a refreshed token when the server answers 401
                if (!o_2.isHttpError(401, e) || !SessionRefresher.refreshOnUnauthorized()) throw e
                if (ApiClient.instance == null) {
                    ApiClient.instance = ApiClient(true)
                }
                ApiClient.instance!!.api.updateUser(user)
            }
        } catch (t: Throwable) {
            return
        }
    }

}

/*
 * Wraps the user-account calls to the remote API and copies some results into the local session
 * and settings. Most network methods share one pattern. SessionRefresher.ensureAccess() runs
 * first, then the API call is tried. On an exception, the call is repeated once, but only when
 * o_2.isHttpError(401, e) and SessionRefresher.refreshOnUnauthorized() are both true; otherwise,
 * or if the repeat also fails, the exception reaches the caller. Methods wrapped in runCatching,
 * and getImpact, swallow failures instead. Local state (session fields, o_2.usersettings flags,
 * AnalyticsTracker) is written either before the request, without rollback, or only after it
 * succeeds, depending on the method.
 */
package app.repository

import androidx.activity.o_2
import app.analytics.AnalyticsTracker
import app.api.ApiService as TgtgApi
import com.app.tgtg.model.remote.UserItemPreferences
import app.consent.model.ConsentState
import app.experiments.ExperimentManager
import app.domain.OrderRepository
import app.gateway.local.AppSettingsManager
import app.gateway.local.LocationManager2
import app.gateway.local.UserDataManager
import app.session.SessionRefresher
import app.user.service.UserService
import com.app.tgtg.model.remote.UserData
import com.app.tgtg.model.remote.UserSettings
import com.app.tgtg.model.remote.item.requests.ConsentScreenEventRequest
import com.app.tgtg.model.remote.manufacturer.request.ManufacturerConsentRequest
import com.app.tgtg.model.remote.privacy.DeleteUserRequest
import com.app.tgtg.model.remote.privacy.ExportUserRequest
import com.app.tgtg.model.remote.user.requests.EmailChangeRequest
import com.app.tgtg.model.remote.user.requests.ResendWelcomeEmailRequest
import com.app.tgtg.model.remote.user.response.Co2eSavedResponse
import com.app.tgtg.model.remote.user.response.EmailStatusResponse
import com.app.tgtg.model.remote.user.response.Impact
import com.app.tgtg.model.remote.user.response.MoneySavedResponse
import okhttp3.ResponseBody as ResponseContent
import retrofit2.Response as ApiResponse

/**
 * Several methods take the user id from UserDataManager.getInstance() rather than from the
 * injected session, so those reads depend on that singleton at call time.
 */
class UserRepository(
    private val apiService: TgtgApi,
    private val locationManager: LocationManager2,
    orderRepository: OrderRepository,
    private val session: UserDataManager,
    private val dataStore: AppSettingsManager
) {


    /**
     * The retry sends a fresh EmailChangeRequest built from the same email. A non-401 failure, a
     * refresh that returns false, or a failing retry all propagate to the caller.
     */
    suspend fun postEmailChange(email: String): ResponseContent {
        SessionRefresher.ensureAccess()
        return try {
            apiService.changeEmail(EmailChangeRequest(email))
        } catch (e: Exception) {
            if (o_2.isHttpError(401, e) && SessionRefresher.refreshOnUnauthorized()) {
                apiService.changeEmail(EmailChangeRequest(email))
            } else throw e
        }
    }

    suspend fun getEmailStatus(): EmailStatusResponse {
        SessionRefresher.ensureAccess()
        return try {
            apiService.getEmailStatus()
        } catch (e: Exception) {
            if (o_2.isHttpError(401, e) && SessionRefresher.refreshOnUnauthorized()) {
                apiService.getEmailStatus()
            } else throw e
        }
    }

    /**
     * Returns the whole Retrofit Response rather than just the body, so the caller can inspect
     * status and headers itself.
     */
    suspend fun verifyEmail(token: String): ApiResponse<ResponseContent> {
        SessionRefresher.ensureAccess()
        return try {
            apiService.confirmEmail(token)
        } catch (e: Exception) {
            if (o_2.isHttpError(401, e) && SessionRefresher.refreshOnUnauthorized()) {
                apiService.confirmEmail(token)
            } else throw e
        }
    }
    suspend fun getMoneySavedList(): MoneySavedResponse {
        SessionRefresher.ensureAccess()
        return try {
            // The user id is read again inside the retry, so the repeated call uses whatever id
            // the singleton holds after the refresh.
            apiService.getMoneySaved(UserDataManager.getInstance().user.userId)
        } catch (e: Exception) {
            if (o_2.isHttpError(401, e) && SessionRefresher.refreshOnUnauthorized()) {
                apiService.getMoneySaved(UserDataManager.getInstance().user.userId)
            } else throw e
        }
    }

    suspend fun getCo2eSaved(): Co2eSavedResponse {
        SessionRefresher.ensureAccess()
        return try {
            apiService.getCo2eSaved(UserDataManager.getInstance().user.userId)
        } catch (e: Exception) {
            if (o_2.isHttpError(401, e) && SessionRefresher.refreshOnUnauthorized()) {
                apiService.getCo2eSaved(UserDataManager.getInstance().user.userId)
            } else throw e
        }
    }

    suspend fun resendWelcomeEmail() {
        SessionRefresher.ensureAccess()
        try {
            // The !! makes a missing user id throw before any request is sent. The retry evaluates
            // it again.
            apiService.resendWelcomeEmail(ResendWelcomeEmailRequest(session.user.userId!!))
        } catch (e: Exception) {
            if (o_2.isHttpError(401, e) && SessionRefresher.refreshOnUnauthorized()) {
                apiService.resendWelcomeEmail(ResendWelcomeEmailRequest(session.user.userId!!))
            } else throw e
        }
    }

    suspend fun exportUserData(request: ExportUserRequest): ResponseContent {
        SessionRefresher.ensureAccess()
        try {
            // Both attempts pass the same request object. Only the user id is re-read.
            return apiService.exportUserData(UserDataManager.getInstance().user.userId, request)

        } catch (e: Exception) {
            if (o_2.isHttpError(401, e) && SessionRefresher.refreshOnUnauthorized())
                return apiService.exportUserData(UserDataManager.getInstance().user.userId, request)
            throw e
        }
    }

    suspend fun deleteUserAsync(request: DeleteUserRequest): ResponseContent {
        SessionRefresher.ensureAccess()
        try {
            return apiService.deleteUser(UserDataManager.getInstance().user.userId, request)
        } catch (e: Exception) {
            if (o_2.isHttpError(401, e) && SessionRefresher.refreshOnUnauthorized()) {
                return apiService.deleteUser(UserDataManager.getInstance().user.userId, request)
            }
            throw e
        }
    }

    suspend fun updateManufacturerUserConsent(request: ManufacturerConsentRequest) {
        SessionRefresher.ensureAccess()
        try {
            // The request is sent unchanged, and nothing local is updated on success.
            apiService.approveTerms(request)
        } catch (e: java.lang.Exception) {
            if (o_2.isHttpError(401, e)
                && SessionRefresher.refreshOnUnauthorized()
            ) {
                apiService.approveTerms(request)
            } else throw e
        }
    }

    suspend fun isEmailVerified(): Boolean {
        // The value returned by getUserSettings() is discarded. The answer comes from
        // session.requiresAction, read after that call, so this returns true exactly when
        // requiresAction is false.
        UserService.getUserSettings()
        return !session.requiresAction
    }

    fun shouldShowCareersCard(): Boolean {
        // The dismissal flag is keyed per user, e.g. userId2 "42" gives "42_careersCardDismissed".
        // A dismissed card short-circuits to false without reading remote config.
        var isDismissed = o_2.usersettings.getBoolean("${UserDataManager.getInstance().userId2}_careersCardDismissed", false)
        if (!isDismissed) {
            // Remote config holds a comma-separated list of country codes
            val countryCodesStrings = ExperimentManager.remoteConfig.getString("Show_Careers_Card")
            // Entries are trimmed, so a config of "DK, nl" yields ["DK", "nl"]. A countryIso of
            // "NL" then matches, because case is ignored. A null countryIso matches nothing.
            val countryCodes = countryCodesStrings.split(",").map { it.trim() }
            val countryCode = session.user.countryIso
            var isCardEnabled = countryCodes.any { it.equals(countryCode, ignoreCase = true) }
            return isCardEnabled
        } else return false
    }

    suspend fun updateNotificationSettings(enabled: Boolean) {
        // These local changes happen before the request and are not undone if it fails. When
        // userData is null, only the analytics flag changes.
        session.userData?.apply {
            wantsPushNotifications = enabled
        }
        AnalyticsTracker.setPushNotifications(enabled)
        // runCatching swallows any failure, including from ensureAccess or the retry, so this
        // method always returns normally.
        runCatching {
            SessionRefresher.ensureAccess()
            try {
                // The whole session.user is sent, and the server's reply replaces it through
                // setUser.
                val data = apiService.updateUser(session.user)
                session.setUser(data)
            } catch (e: Exception) {
                if (o_2.isHttpError(401, e) && SessionRefresher.refreshOnUnauthorized()) {
                    val data = apiService.updateUser(session.user)
                    session.setUser(data)
                } else throw e
            }
        }
    }

    /** Saves the user's recommendation preferences; the server's answer becomes the user's. */
    suspend fun updateItemPreferences(preferences: UserItemPreferences) {
        SessionRefresher.ensureAccess()
        val userId = session.user.userId
        // Failures propagate from here, so neither the saved flag nor the session is touched
        // unless a call succeeds.
        val saved = try {
            apiService.updateUserItemPreferences(userId, preferences)
        } catch (e: Exception) {
            if (o_2.isHttpError(401, e) && SessionRefresher.refreshOnUnauthorized()) {
                apiService.updateUserItemPreferences(userId, preferences)
            } else throw e
        }
        // The key has no separator, e.g. userId "42" gives "42recommendationPreferencesSaved".
        // This differs from the careers-card key format.
        o_2.usersettings.edit().putBoolean("${userId}recommendationPreferencesSaved", true).apply()
        session.setItemPreferences(saved)
    }

    /**
     * The reply is returned, not stored. Putting it into the session is left to the caller.
     */
    suspend fun updateUserData(user: UserData): UserData {
        SessionRefresher.ensureAccess()
        return try {
            apiService.updateUser(user)
        } catch (e: Exception) {
            if (o_2.isHttpError(401, e) && SessionRefresher.refreshOnUnauthorized()) {
                apiService.updateUser(user)
            } else throw e
        }
    }

    suspend fun acceptTracking(
        userId: String,
        eventSource: String,
        analyticsAcceptedDismissiveToa: Boolean?,
        analyticsAcceptedDismissiveToa1: Boolean?
    ) {
        // Sent without ensureAccess or a 401 retry, and any failure is swallowed. It differs from
        // consentTrackingScreen only in the "AFTER_COOKIE_CONSENT" string.
        runCatching {
            val request =
                ConsentScreenEventRequest(
                    userId,
                    "AFTER_COOKIE_CONSENT",
                    eventSource,
                    analyticsAcceptedDismissiveToa,
                    analyticsAcceptedDismissiveToa1
                )
            apiService.sendAnonymousEvents(request)
        }
    }

    suspend fun updateTrackingSettings(consent: ConsentState?) {
        val currentUser = session.user
        // Returns without any local or remote change when the current user is invalid or no
        // consent is given.
        if (!currentUser.isValid || consent == null) return
        consent?.let {
             currentUser.apply {
                // Values are copied from the consent's c and d members onto the user object taken
                // from the session.
                allowBasicDataCollection = it.c
                allowMarketingDataCollection = it.d
            }
        }
        // The session is updated before the request, so the new consent values stay locally even
        // if the request below fails and is swallowed.
        session.setUser(currentUser)
        runCatching {
            SessionRefresher.ensureAccess()
            try {
                apiService.updateUser(currentUser)
            } catch (e: Exception) {
                if (o_2.isHttpError(401, e) && SessionRefresher.refreshOnUnauthorized()) {
                    apiService.updateUser(currentUser)
                } else throw e
            }
        }
    }

    suspend fun updateUserSettings(): UserSettings {
        SessionRefresher.ensureAccess()
        // The session keeps its old settings if both attempts fail, since setSettings runs only
        // after a successful fetch.
        val newSettings = try {
            apiService.getUserSettings()
        } catch (e: Exception) {
            if (o_2.isHttpError(401, e) && SessionRefresher.refreshOnUnauthorized()) {
                apiService.getUserSettings()
            } else throw e
        }
        session.setSettings(newSettings)
        return newSettings
    }

    suspend fun getImpact(): Impact {
        // Any failure, including one after the retry, is logged and replaced by the fallback from
        // o_2.impact(), so callers never see an exception. o_2.saveImpact runs only on success.
        try {
            // Unlike the other methods, ensureAccess sits inside the outer try, so its failure
            // also yields the fallback instead of an exception.
            SessionRefresher.ensureAccess()
            val impact = try {
                apiService.getImpact(UserDataManager.getInstance().user.userId)
            } catch (e: Exception) {
                if (o_2.isHttpError(401, e) && SessionRefresher.refreshOnUnauthorized()) {
                    apiService.getImpact(UserDataManager.getInstance().user.userId)
                } else throw e
            }
            o_2.saveImpact(impact)
            return impact
        } catch (e: Exception) {
            e.printStackTrace()
            return o_2.impact()
        }
    }

    suspend fun consentTrackingScreen(
        userId: String,
        eventSource: String,
        analyticsAcceptedDismissiveToa: Boolean?,
        analyticsAcceptedDismissiveToa1: Boolean?
    ) {
        // Same request shape as acceptTracking, but with "BEFORE_COOKIE_CONSENT". Failures are
        // swallowed and no retry is made.
        runCatching {
            val request =
                ConsentScreenEventRequest(
                    userId,
                    "BEFORE_COOKIE_CONSENT",
                    eventSource,
                    analyticsAcceptedDismissiveToa,
                    analyticsAcceptedDismissiveToa1
                )
            apiService.sendAnonymousEvents(request)
        }
    }

    companion object {
        /**
         * Callable without a repository instance. It reads the user id from the UserDataManager
         * singleton.
         */
        fun shouldShowHowDoesItWorkCard(): Boolean {
            val userId = UserDataManager.getInstance().user.userId
            // The card is shown when l_2.e, given the user id, the "howDoesItworkCardDismissed"
            // key, o_2.usersettings and false, returns false.
            return !androidx.activity.l_2.e(
                userId,
                "howDoesItworkCardDismissed",
                o_2.usersettings,
                false
            )
        }
    }
}

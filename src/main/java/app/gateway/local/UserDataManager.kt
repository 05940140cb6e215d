/*
 * Keeps the signed-in user, their settings, item preferences and tokens in memory. Each is loaded
 * from JSON in settings the first time it is read and written back when its setter runs. The
 * loading getters cache their result and fall back to empty defaults when context is null or the
 * JSON does not parse. Several alias methods return the same cached objects. removeUser undoes all
 * of this on logout, and logoutOnUnauthorized serializes it with onLogout behind a mutex.
 */
package app.gateway.local

import android.content.Context
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.edit
import app.analytics.AnalyticsTracker
import com.app.tgtg.gateway.local.LocalDatabase
import com.app.tgtg.model.remote.UserData
import com.app.tgtg.model.remote.UserItemPreferences
import com.app.tgtg.model.remote.UserSettings
import com.app.tgtg.services.user.AuthPolling
import crash.CrashReporter
import filter.CollectionTimeRange
import app.filter.model.FilterCategory
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import login.handleFirstLogin
import java.security.KeyStore
import java.security.KeyStoreException
import java.util.ArrayList
import java.util.Calendar
import java.util.TimeZone

object UserDataManager {

    /** Same object, for callers that write UserDataManager.instance / getInstance(). */
    @JvmField
    val instance: UserDataManager = this

    @JvmStatic
    fun getInstance(): UserDataManager = this

    /** getUser() and getUserId2(), for callers that read them as properties. */
    val user: UserData
        @JvmName("user") get() = getUser()

    val userId2: String?
        @JvmName("userId2") get() = getUserId2()

    /**
     * While null, getUser, getSettings and getItemPreferences return defaults, and setSettings,
     * setItemPreferences and setUser with a user skip persisting.
     */
    var context: Context? = null
    var userData: UserData? = null
        private set
    private var userSettings: UserSettings? = null
    private var userItemPreferences: UserItemPreferences? = null

    /**
     * Called by setSettings when showManufacturerItems changes between the cached and new
     * settings.
     */
    var manufacturerListener: BooleanCallback? = null

    private var accessToken: String? = null

    private var refreshToken: String? = null
    /**
     * UTC epoch seconds when the access token expires; updated only when setTokens gets an
     * expiresIn.
     */
    var accessTokenExpiresAt: Long? = null

    private var userId: String? = null

    /**
     * While true, isInPanicMode is false even if a panic message exists.
     */
    var panicAcknowledged = false

    var onLogout: (() -> Unit)? = null
    /**
     * Makes concurrent logoutOnUnauthorized calls run removeUser and onLogout one after another.
     */
    private val mutex = Mutex()

    fun getRefreshToken(): String? {
        // The stored token is read only when memory holds none; null if neither has one.
        if (refreshToken == null && settings.getString("refreshToken", null) != null)
            refreshToken = settings.getString("refreshToken", null)

        return refreshToken
    }

    fun getUser(): UserData {
        if (userData == null) {
            // currentUser is parsed only when a Context is set. A missing value or parse failure
            // yields UserData.emptyUserData, which is then cached like a real user.
            userData = context?.let { currentUser }?.let {
                try {
                    UserData.fromJson(it)
                } catch (ex: Exception) {
                    null
                }
            } ?: UserData.emptyUserData
            // The id is cached too, and the user is reported to analytics once per load.
            userId = userData!!.userId
            AnalyticsTracker.setUser(userData!!)
        }

        return userData!!
    }

    /** The signed-in user (the opt-in screen's name for [getUser]). */
    fun getCurrentUser(): UserData = getUser()

    fun getUserId2(): String? {
        // Lookup order is the cached id, then the stored currentUserId, then the id of the user
        // parsed from currentUser. The result stays null when none exists.
        if (userId == null) {
            if (settings.getString("currentUserId", null) != null) {
                userId = settings.getString("currentUserId", null)
            } else if (currentUser != null) {
                userId = getUser().userId
            }
        }

        return userId
    }

    fun getItemPreferences(): UserItemPreferences {
        if (userItemPreferences == null) {
            // As in getSettings, the stored JSON is read only with a Context, and any failure
            // caches a fresh UserItemPreferences.
            userItemPreferences = context?.let {
                settings.getString("userItemPreferencesJson", null)
            }?.let {
                try {
                    UserItemPreferences.fromJson(it)
                } catch (ex: Exception) {
                    null
                }
            } ?: UserItemPreferences()
        }

        return userItemPreferences!!
    }

    fun currentSettings(): UserSettings = getSettings()

    /** The settings that suggest the phone's country code (the user's settings). */
    fun getPhoneSettings(): UserSettings = getSettings()

    /** The user, whose country the profile shows. */
    fun getCountrySettings(): UserData = user

    fun getSettings(): UserSettings {
        if (userSettings == null) {
            userSettings = context?.let {
                settings.getString("userSettingsJson", null)
            }?.let {
                try {
                    UserSettings.fromJson(it)
                } catch (ex: Exception) {
                    null
                }
            } ?: UserSettings()
        }

        return userSettings!!
    }

    fun isLoggedIn(): Boolean {
        val userId = getUserId2()

        // A null or empty id both count as logged out.
        return !(userId.isNullOrEmpty())
    }

    val isInPanicMode: Boolean
        get() {
            if (userSettings == null) {
                getSettings()
            }
            // True only for a non-empty panic message not yet acknowledged.
            return userSettings!!.panicMessage?.isNotEmpty() == true && !panicAcknowledged
        }

    val requiresAction: Boolean
        get() {
            if (userSettings == null) {
                getSettings()
            }
            // && binds tighter than ||. An unverified email requires action even in panic mode; a
            // pending email change does so only outside it. A null verification flag does not
            // count.
            return userSettings?.isUserEmailVerified == false || userSettings?.hasActiveEmailChangeRequest == true && !isInPanicMode
        }
    
    suspend fun logoutOnUnauthorized() = mutex.withLock {
        removeUser()

        onLogout?.invoke()
    }

    fun removeUser() {
        context?.let {
            AuthPolling.cancelPoll(it)
        }

        currentUser = ""
        setUser(null)
        setSettings(null)
        setTokens(null, null, null)

        appsettings.edit().putLong("heartbeat", 0L).apply()

        // The Android keystore must be loaded before entries can be deleted.
        val keyStore = KeyStore.getInstance("AndroidKeyStore")

        keyStore.load(null)

        // Entries are aliased by cart order id. A failing delete is skipped so the remaining
        // aliases are still tried.
        for (alias in getCartOrderIds()) {
            try {
                keyStore.deleteEntry(alias)
            } catch (_: KeyStoreException) { }
        }

        manufacturerListener = null
        context?.let {
            val db = LocalDatabase.getDatabase(it)
            // Local order data is wiped in the background; failures are ignored
            GlobalScope.launch {
                try {
                    db.orderDao().clearOrders()
                    getCartOrderIds().forEach { orderId ->
                        db.orderCache().deleteOrder(orderId)
                    }
                } catch (ignored: Throwable) { }
            }
        }

        if (privacyConsent.isFirebaseCrashlyticsEnabled) {
            CrashReporter.getInstance().setUserId("")
        }

        // Clears every key in settings last, including the tokens and JSON the setters above just
        // wrote.
        settings.edit().clear().apply()
    }

    fun setUser(user: UserData?) {
        val ctx = context
        if (ctx != null && user != null) {
            // Records the current notification permission on the user before it is cached and
            // serialized.
            user.wantsPushNotifications = NotificationManagerCompat.from(ctx).areNotificationsEnabled()
        }

        userData = user
        userId = user?.userId

        if (ctx != null && user != null) {

            // No user stored yet
            if (currentUser == null) {
                handleFirstLogin(ctx)
            }
                settings.edit { putString("currentUserId", user.userId) }

                // If serialization fails, currentUserId is already written while currentUser keeps
                // its old value.
                val json = try {
                    user.toJson()
                } catch (_: Exception) {
                    return
                }

                settings.edit { putString("currentUser", json) }

        } else if (user == null) {
            //only logout
            settings.edit { putString("currentUser", null) }
            // The logout path clears both keys even without a Context.
            settings.edit { putString("currentUserId", null) }
        }
    }



    fun setItemPreferences(preferences: UserItemPreferences?) {
        // A null argument leaves the cache and storage unchanged.
        preferences ?: return

        if (preferences.itemCategories.isNullOrEmpty()) {
            preferences.itemCategories = ArrayList()
            // Null or empty categories become every FilterCategory except SHOW_ALL.
            preferences.itemCategories!!.addAll(FilterCategory.values().map { it.name }.toMutableList().apply{ remove("SHOW_ALL") })
        }
        if (preferences.collectionTimeRanges.isNullOrEmpty()) {
            preferences.collectionTimeRanges = ArrayList()
            // Null or empty time ranges become every CollectionTimeRange.
            preferences.collectionTimeRanges!!.addAll(CollectionTimeRange.values().map { it.name }.toMutableList())
        }
        // Until this user's recommendationPreferencesSaved flag is true, the preferences are
        // forced to enabled.
        if (!getUserBoolean(getUser().userId, "recommendationPreferencesSaved", usersettings, false) && !preferences.enabled) {
            preferences.enabled = true
        }

        userItemPreferences = preferences

        if (context != null) {
            val json = try {
                preferences.toJson()
            } catch (_: Exception) {
                return
            }

            settings.edit { putString("userItemPreferencesJson", json) }
        }
    }

    fun setSettings(newSettings: UserSettings?) {
        // Fires only when earlier settings exist and the flag differs. A null newSettings compares
        // as different, but the let passes nothing.
        if (userSettings != null && newSettings?.showManufacturerItems != userSettings?.showManufacturerItems && manufacturerListener != null) {
            newSettings?.let { manufacturerListener?.onResult(it.showManufacturerItems) }
        }

        userSettings = newSettings

        if (context != null) {
            // A null newSettings clears the cache but leaves the stored userSettingsJson in place.
            if (newSettings == null) {
                return
            }

            val json = try {
                newSettings.toJson()
            } catch (_: Exception) {
                return
            }

            settings.edit { putString("userSettingsJson", json) }
        }
    }

    fun setTokens(accessToken: String?, refreshToken: String?, expiresIn: Long?) {
        this.accessToken = accessToken
        this.refreshToken = refreshToken

        // putString with null removes the key, so passing null tokens deletes both.
        settings.edit { putString("accessToken", accessToken) }
        settings.edit { putString("refreshToken", refreshToken) }

        if (expiresIn != null) {
            // Expiry as UTC epoch seconds
            accessTokenExpiresAt = expiresIn + (Calendar.getInstance(TimeZone.getTimeZone("UTC")).timeInMillis / 1000)
            // For example, expiresIn 3600 with the clock at 1000 s stores 4600. Without an
            // expiresIn, the previous expiry stays in memory and in storage.
            settings.edit().putLong("accessTokenExpiresAtUtc", accessTokenExpiresAt ?: 0L).apply()
        }
    }
}

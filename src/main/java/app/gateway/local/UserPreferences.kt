package app.gateway.local

import android.content.SharedPreferences
import androidx.activity.o_2
import app.consent.model.ConsentState

/** The preference files of the app, as the files of this package name them (opened by o_2.init). */
val settings: SharedPreferences
    get() = o_2.settings

val usersettings: SharedPreferences
    get() = o_2.usersettings

val appsettings: SharedPreferences
    get() = o_2.appsettings

val filterPreferences: SharedPreferences
    get() = o_2.filterPreferences

/** The signed-in user as stored JSON in settings; null when none is stored. */
var currentUser: String?
    get() = settings.getString("currentUser", null)
    set(value) = settings.edit().putString("currentUser", value).apply()

/** A per-user flag: the key is the user id followed by the name. */
fun getUserBoolean(userId: String?, key: String, preferences: SharedPreferences, default: Boolean): Boolean =
    preferences.getBoolean("$userId$key", default)

/** Ids of the orders started in checkout and not yet paid; each names a key in the key store. */
fun getCartOrderIds(): Set<String> =
    settings.getStringSet("cartOrderIds", null)?.toSet() ?: emptySet()

/** The user's current privacy choices. */
val privacyConsent: ConsentState
    get() = o_2.loadConsent()

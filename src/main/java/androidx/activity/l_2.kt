package androidx.activity

import android.content.SharedPreferences

/** Helpers for the app's preference files. */
object l_2 {

    /** Stores a string under the key. */
    @JvmStatic
    fun c(prefs: SharedPreferences, key: String, value: String?) {
        prefs.edit().putString(key, value).apply()
    }

    /** A boolean of one user: the key is prefixed with the user id. */
    @JvmStatic
    fun e(userId: String?, key: String, prefs: SharedPreferences, default: Boolean): Boolean =
        prefs.getBoolean("${userId ?: ""}$key", default)
}

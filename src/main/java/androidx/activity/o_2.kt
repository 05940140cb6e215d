package androidx.activity

import android.content.Context
import android.content.SharedPreferences
import android.view.View
import retrofit2.HttpException

/**
 * The app's top-level state: its preference files, opened once by [init] with the application
 * context, and small helpers. Each file has one SharedPreferences object, whatever name reads it.
 */
object o_2 {

    /** settings: the signed-in user's data and tokens, and the cached app settings. */
    lateinit var s: SharedPreferences

    /** usersettings: per-user flags, keyed by user id. */
    lateinit var t: SharedPreferences

    /** appsettings: flags of the app itself (server, login in progress, dismissed cards). */
    lateinit var u: SharedPreferences

    /** filterPreferences: the search filters of each user. */
    lateinit var filterPreferences: SharedPreferences

    @JvmStatic
    val settings: SharedPreferences
        get() = s

    @JvmStatic
    val usersettings: SharedPreferences
        get() = t

    @JvmStatic
    val appsettings: SharedPreferences
        get() = u

    /** Opens the preference files; the application calls it once before anything reads them. */
    @JvmStatic
    fun init(context: Context) {
        val app = context.applicationContext ?: context
        s = app.getSharedPreferences("settings", Context.MODE_PRIVATE)
        t = app.getSharedPreferences("usersettings", Context.MODE_PRIVATE)
        u = app.getSharedPreferences("appsettings", Context.MODE_PRIVATE)
        filterPreferences = app.getSharedPreferences("filterPreferences", Context.MODE_PRIVATE)
    }

    /** The user's privacy choices, as the consent screen stored them in appsettings. */
    @JvmStatic
    fun B(): app.consent.model.ConsentState = app.consent.model.ConsentState(
        u.getBoolean("consentGiven", false),
        u.getBoolean("consentBasicData", false),
        u.getBoolean("consentMarketingData", false),
        u.getLong("consentGivenAt", 0L),
        u.getLong("consentChangedAt", 0L)
    )

    /** True when the throwable is an HTTP error answer with this status code. */
    @JvmStatic
    fun J(code: Int, t: Throwable?): Boolean = t is HttpException && t.code() == code

    /** Hands each click on [view] to [onClick]. */
    @JvmStatic
    fun Y(view: View, onClick: (View) -> Unit) {
        view.setOnClickListener { onClick(it) }
    }
}

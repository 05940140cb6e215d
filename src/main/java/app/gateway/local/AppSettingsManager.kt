/*
 * Keeps the app's settings in memory, loading them on first read from a string stored under
 * "appSettings" or falling back to defaults. setAppSettings swaps the cache, hands its JSON to
 * background code and derives isBlocking and hasNewOpenMessage. Their combination sets the
 * delegated flag, which calls onBlockingChanged. One shared instance lives in the companion.
 */
package app.gateway.local

import android.content.Context
import androidx.activity.l_2
import androidx.activity.o_2
import com.app.tgtg.model.remote.AppSettings
import com.app.tgtg.model.remote.Country
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class AppSettingsManager {

    var context: Context? = null
    internal var appSettings: AppSettings? = null
    private var showMessageOrBlock: Boolean by ShowMessageDelegate(false, this)

    var isBlocking: Boolean = false
    var hasNewOpenMessage: Boolean = false

    fun getAppSettings(): AppSettings {
        // Loads only when nothing is cached; no context, no stored string or unparsable JSON all
        // end in defaults, so the result is never null.
        appSettings ?:
        run {
            val settingsString = context?.let {
                o_2.settings.getString("appSettings", null)
            }
            appSettings = if (settingsString != null)
            {
                try
                {
                    AppSettings.fromJson(settingsString)
                }
                catch (e: Exception)
                {
                    null
                }
            }
            else null
            appSettings ?: run {
                appSettings = AppSettings()
            }
        }
        return appSettings!!
    }

    fun getSortedCountries(): ArrayList<Country> {
        context ?: run {
            return ArrayList()
        }
        // Reads only the cache without loading it, so before settings are read or set this yields
        // an empty list.
        return appSettings?.sortedCountries ?: ArrayList()
    }

    fun setAppSettings(newValue: AppSettings) {
        appSettings = newValue
        // The cache is already replaced when this starts, and the call returns without waiting for
        // it.
        GlobalScope.launch {
            context ?: return@launch

            val json = try {
                newValue.toJson()
            }
            catch (e: Exception) {
                return@launch
            }

            l_2.c(
                    o_2.settings,
                    "appSettings",
                    json
            )
        }

        // Without an open-message mode both flags keep their old values and no callback fires.
        appSettings?.onAppOpenMessage ?: run {
            return
        }
        isBlocking = !appSettings!!.onAppOpenMessage.isNullOrEmpty() &&
                appSettings!!.onAppOpenMessage!!.equals("blocking", ignoreCase = true)
        // With nothing stored, the default "" makes any non-empty URL count as new.
        hasNewOpenMessage = !appSettings!!.openMessageUrl.isNullOrEmpty() &&
                !appSettings!!.openMessageUrl!!.equals(o_2.appsettings.getString("lastSeenServerMessageUrl", "")!!, ignoreCase = true)

        showMessageOrBlock = isBlocking || hasNewOpenMessage
    }

    companion object {
        var instance: AppSettingsManager = AppSettingsManager()
            private set

        /**
         * Country codes match case-sensitively. An unknown or missing code, or a missing list,
         * defaults to prompting.
         */
        fun shouldPromptForOptIn(countryCode: String?): Boolean {
            instance.getAppSettings().countries?.forEach { country ->
                if (country.iso.equals(countryCode, ignoreCase = false)) {
                    return country.promptForNewOptIn
                }
            }
            return true
        }
    }

    private class ShowMessageDelegate(
            value: Boolean,
            private val manager: AppSettingsManager
    ) : ObservableProperty<Boolean>(
            value
    ) {
        override fun afterChange(property: KProperty<*>, oldValue: Boolean, newValue: Boolean) {
            // Runs on every assignment, even of an unchanged value, but only true reaches the
            // listener.
            if (newValue) manager.onBlockingChanged?.invoke(newValue)
        }
    }

    var onBlockingChanged: ((Boolean)->Unit)? = null
}

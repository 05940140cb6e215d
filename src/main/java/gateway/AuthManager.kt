package gateway

import app.gateway.local.AppSettingsManager
import com.app.tgtg.model.remote.AppSettings

/**
 * What the login screens hand to the privacy consent sheet before anyone is signed in:
 * [config] is the app's settings from the server (its countries with their terms and privacy
 * links), the only configuration there is at that point.
 */
class AuthManager private constructor() {

    fun config(): AppSettings = AppSettingsManager.instance.getAppSettings()

    companion object {
        @JvmStatic
        val instance = AuthManager()
    }
}

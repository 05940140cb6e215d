package config

import app.gateway.local.AppSettingsManager
import app.gateway.local.UserDataManager
import java.util.Locale

/**
 * What the server configures for the checkout, read from the app settings it sent: the terms and
 * privacy pages of the user's country (the device's before anyone signs in). The settings carry no manufacturer terms page, bank
 * transaction fee or card issue warning, so those take their defaults (none, none, off).
 */
object ServerConfigurationManager {

    class ServerConfiguration(
        val termsUrl: String?,
        val privacyUrl: String?,
        val manufacturerTermsUrl: String? = null,
        /** The percentage a bank may add to a card payment, or null when there is none to warn of. */
        val bankTransactionFee: Double? = null,
        val showCardIssueWarning: Boolean = false
    )

    @JvmStatic
    fun getConfig(): ServerConfiguration {
        val iso = UserDataManager.getUser().countryIso ?: Locale.getDefault().country
        val country = AppSettingsManager.instance.getAppSettings().countries
            ?.firstOrNull { it.iso.equals(iso, ignoreCase = true) }
        return ServerConfiguration(country?.termsUrl, country?.privacyUrl)
    }
}

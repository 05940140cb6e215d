package app.user.service

import android.content.Context
import app.api.ApiClient
import app.gateway.local.UserDataManager
import app.util.PriceFormatUtils

internal suspend fun logout(context: Context) {
    // Call logout API
    try {
        val response = ApiClient.instance ?: ApiClient(useProd = true).also { ApiClient.instance = it }
        response.tgtgApi.logout()
    }

    // Capture all exceptions which may happen during the logout nettworking request
    catch (t: Exception){ }

    // Runs even when the logout request fails, because every Exception from it is swallowed above.
    UserDataManager.instance.removeUser()
    clearLocalDatabase(context)
    PriceFormatUtils.clearAllData(context)
}

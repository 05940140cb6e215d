/*
 * Decides which DraneLorInfo state to show for the signed-in user's favourite widget.
 * getDraneLorInfo checks login, own-store status and connectivity in that order, serving the
 * cached response when offline. Online, it ensures access and fetches favourites through the
 * shared ApiClient, retrying once after a 401 refresh. It then stores the JSON per user and maps
 * the items into a state. Errors are mapped to Failure by the outer catch.
 */
package dranelor

import android.content.Context
import androidx.activity.o_2
import app.api.ApiClient
import com.app.tgtg.model.remote.widgets.request.FavouriteWidgetRequest
import errors.ErrorCodeException
import app.gateway.local.UserDataManager
import app.util.NetworkUtils
import app.session.SessionRefresher

object DraneLorRepository {
    private const val ITEM_PREF_KEY = "draneLorData"

    suspend fun getDraneLorInfo(context: Context): DraneLorInfo {
        return try {
            if (!UserDataManager.isLoggedIn())
                return DraneLorInfo.NoUser

            // This is checked before connectivity, so a store owner gets MyStoreUser even when
            // offline.
            if (o_2.hasOwnStore())
                return DraneLorInfo.MyStoreUser

            if (!NetworkUtils.isOnline(context)) {
                // Offline: fall back to the last cached response
                val cachedData = o_2.cachedFavouriteWidget()
                // A cache with no items counts as no connection, whatever its favourite count.
                return if (cachedData == null || cachedData.items.isNullOrEmpty()) DraneLorInfo.NoInternet
                else DraneLorInfo.Available(cachedData.currentTime, cachedData.items)
            }

            SessionRefresher.ensureAccess()

            val response = try {
                // The client is created on first use and kept in ApiClient.instance for later
                // calls.
                if (ApiClient.instance == null) {
                    ApiClient.instance = ApiClient(true)
                }
                val apiService = ApiClient.instance!!.apiService
                val request = FavouriteWidgetRequest(UserDataManager.getUserId2())
                apiService.getFavoriteWidgets(request)
            } catch (e: Exception) {
                // On 401 refresh the token once and retry the request
                if (!o_2.isHttpError(401, e)) throw e
                if (SessionRefresher.refreshOnUnauthorized()) {
                    if (ApiClient.instance == null) {
                        ApiClient.instance = ApiClient(true)
                    }
                    val apiService = ApiClient.instance!!.apiService
                    val request = FavouriteWidgetRequest(UserDataManager.getUserId2())
                    apiService.getFavoriteWidgets(request)
                } else {
                    // A failed refresh, or any error from the retried call, reaches the outer
                    // catch.
                    throw e
                }
            }

            val user = UserDataManager.getUser()

            // The key is per user, e.g. "42_draneLorData". It is written before branching,
            // so empty results are stored too.
            o_2.usersettings.edit()
                .putString(
                    user.userId + "_" + ITEM_PREF_KEY,
                    response?.toJson()
                )
                .apply()

            return if (response.items.isNullOrEmpty())
                // Example: empty items with noOfFavourites 3 gives Unavailable with an empty
                // message; with 0 it gives NoFavourites.
                if (response.noOfFavourites == 0)
                    DraneLorInfo.NoFavourites
                else
                    DraneLorInfo.Unavailable()
            else
                DraneLorInfo.Available(response.currentTime, response.items)

        } catch (e: Throwable) {
            try {
                // An Exception here, whether converted or rethrown as is, is caught below and
                // becomes Failure.
                throw ErrorCodeException.from(e) ?: e
            } catch (ex: Exception) {
                return DraneLorInfo.Failure
            }
        }
    }
}

/*
 * Wraps the item, discover-bucket and favourite API calls for the rest of the app and keeps a few
 * per-user values in the preferences reached through o_2.usersettings. Six of the methods share
 * one pattern: SessionRefresher.ensureAccess() first, then the call, and in the catch a single
 * retry when o_2.isHttpError(401, e) and SessionRefresher.refreshOnUnauthorized() both hold. Any
 * other exception, or a failing retry, leaves the method unchanged. setTop3AsAutoFavourite builds
 * on loadSingleBucket and setItemAsFavorite, and addToRecentItems touches only local storage.
 */
package app.repository

import androidx.activity.o_2
import app.util.PriceFormatUtils
import cache.DiscoverCache
import discover.DiscoverFeed
import com.app.tgtg.model.remote.discover.request.BucketFillerType
import com.app.tgtg.model.remote.discover.request.DiscoverRequestConstants
import com.app.tgtg.model.remote.discover.request.DiscoverSingleBucketRequest
import com.app.tgtg.model.remote.discover.request.SingleBucketPaging
import com.app.tgtg.model.remote.discover.response.DiscoverSingleBucketResponse
import com.app.tgtg.model.remote.item.requests.BulkFavoriteRequest
import com.app.tgtg.model.remote.item.requests.ListItemRequest
import com.app.tgtg.model.remote.item.requests.ItemRequest
import com.app.tgtg.model.remote.manufacturer.request.ManufacturerItemsRequest
import com.app.tgtg.model.remote.manufacturer.response.ManufacturerItemsResponse
import com.app.tgtg.activities.itemview.ContentType
import org.json.JSONArray
import org.json.JSONObject
import com.app.tgtg.model.remote.item.requests.SetFavoriteRequest
import com.app.tgtg.model.remote.item.response.Item
import com.app.tgtg.model.remote.item.response.FavouritePromptItemsResponse
import com.app.tgtg.model.remote.item.response.ListItemResponse
import app.api.ApiService as TgtgApi
import app.gateway.local.LocationManager2
import app.gateway.local.UserDataManager
import app.recommendation.UserRecommendationPreferences
import app.session.SessionRefresher
import app.experiments.ExperimentManager
import app.favorites.FavoritesForSaleListener
import okhttp3.ResponseBody as c0
import app.util.FavStatusHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The constructor fields are internal, so code in the same module can read them, including the
 * lambdas that loadDiscover and getSyleTraItems hand this to.
 */
class ItemRepository(
    internal val apiService: TgtgApi,
    internal val userRepository: UserRepository,
    internal val locationManager: LocationManager2,
    internal val userSession: UserDataManager,
    internal val dataStore: DiscoverCache,
    private val coroutineHelper: UserRecommendationPreferences,
) {

    /** The discover feed: the cached one while it is fresh (unless forceRefresh), else fetched. */
    suspend fun loadDiscover(forceRefresh: Boolean, listener: FavoritesForSaleListener?): DiscoverFeed? =
        DiscoverFeedLambda(forceRefresh, this, listener)()

    /** One page of the items the favourite prompt offers around the user (SyleTraItemsLambda). */
    suspend fun getSyleTraItems(offset: Int, limit: Int): FavouritePromptItemsResponse =
        SyleTraItemsLambda(this, offset, limit)()

    suspend fun addBulkFavorites(request: BulkFavoriteRequest): c0 {
        // ensureAccess runs outside the try, so an exception it throws skips the 401 retry.
        SessionRefresher.ensureAccess()
        return try {
            apiService.addBulkFavorites(request)
        } catch (e: Exception) {
            // On HTTP 401 refresh the token and retry once
            if (o_2.isHttpError(401, e) && SessionRefresher.refreshOnUnauthorized()) {
                // The retry sits in the catch block, so if it throws as well, that exception
                // leaves the method and no further attempt is made.
                apiService.addBulkFavorites(request)
            } else {
                // Every exception other than a 401 with a successful refresh is rethrown as is.
                throw e
            }
        }
    }

    suspend fun listItems(listItemRequest: ListItemRequest): ListItemResponse {
        // Unlike its neighbours this passes the request straight through, with no ensureAccess
        // call and no 401 retry.
        return apiService.listItems(listItemRequest)
    }

    suspend fun loadSingleBucket(
        bucketFiller: BucketFillerType,
        paging: SingleBucketPaging,
    ): DiscoverSingleBucketResponse {
        // The whole call runs on the IO dispatcher, including the access check and the location
        // fetch.
        return withContext(Dispatchers.IO) {
            SessionRefresher.ensureAccess()
            try {
                // The location is fetched inside the try, so exceptions from fetchLocation reach
                // the same catch and are rethrown unless the 401 check holds.
                val locationInfo = locationManager.fetchLocation()
                apiService.discoverSingleBucket(
                    DiscoverSingleBucketRequest(
                        locationInfo,
                        getSearchRadius(),
                        userSession.getUser().getUserId(),
                        paging,
                        bucketFiller
                    )
                )
            } catch (e: Exception) {
                // On HTTP 401 refresh the token and retry once
                if (o_2.isHttpError(401, e) && SessionRefresher.refreshOnUnauthorized()) {
                    // The retry builds a new request with a fresh location, radius and user id
                    // instead of reusing the first one.
                    val locationInfo = locationManager.fetchLocation()
                    apiService.discoverSingleBucket(
                        DiscoverSingleBucketRequest(
                            locationInfo,
                            getSearchRadius(),
                            userSession.getUser().getUserId(),
                            paging,
                            bucketFiller
                        )
                    )
                } else {
                    throw e
                }
            }
        }
    }

    suspend fun setItemAsFavorite(item: Item, treatAsFavorite: Boolean): Boolean {
        SessionRefresher.ensureAccess()
        try {
            // The request carries the opposite of the item's current flag: a favourite item is
            // sent false, a non-favourite one true. treatAsFavorite does not change what is sent.
            apiService.setFavorite(
                item.information.itemId,
                SetFavoriteRequest(!item.favorite)
            )
        } catch (e: Exception) {
            // On HTTP 401 refresh the token and retry once
            if (o_2.isHttpError(401, e) && SessionRefresher.refreshOnUnauthorized()) {
                apiService.setFavorite(item.information.itemId, SetFavoriteRequest(!item.favorite))
            } else {
                throw e
            }
        }
        // User settings preferences
        o_2.usersettings.edit().putBoolean("shouldUpdateAutoFavDescription", !treatAsFavorite)
            .apply()
        // The settings write and the local flip run only after a server call has returned; if both
        // attempts fail, the item and the flags stay as they were.
        item.changeFavorite(!item.favorite)
        // Flag that the favorites have changed
        o_2.setFavoritesChanged(true)
        // Returns the new state, so toggling a non-favourite yields true. setTop3AsAutoFavourite
        // counts that as a change.
        return item.favorite
    }

    suspend fun setTop3AsAutoFavourite(listener: FavoritesForSaleListener?): Boolean {
        // Asks for the first page with 50 items, though only the first three are used.
        val paging = SingleBucketPaging(0, 50)
        val response =
            loadSingleBucket(BucketFillerType("RecommendedLocation"), paging)
        var isChanged = false
        // A null item list, or three items that are already favourites, makes no calls, and the
        // method returns false.
        response.bucket.items?.take(3)?.forEach {
            // The call comes before the ||, so it runs for every candidate. For first items
            // [favourite, plain, plain] it makes two calls, and isChanged ends true.
            if (!it.favorite) isChanged = setItemAsFavorite(it, true) || isChanged
        }
        if (isChanged) {
            // AutoFavStatus is written only when at least one item was switched.
            o_2.usersettings.edit().putInt(
                "AutoFavStatus",
                FavStatusHelper.statusFor(3)
            ).apply()
            // The listener is notified on the Main dispatcher, after the IO work in
            // loadSingleBucket has finished.
            withContext(Dispatchers.Main) {
                listener?.onFavoritesUpdated()
            }
        }
        return isChanged
    }


    /** The items of the hidden stores the user unlocked (api/item/v7/ with hiddenOnly). */
    suspend fun listHiddenItems(): ListItemResponse {
        SessionRefresher.ensureAccess()
        // The request is built once, before the try, and reused for the retry, so an exception
        // from getUser() here is not retried.
        val request = ListItemRequest(userId = userSession.getUser().getUserId(), hiddenOnly = true)
        return try {
            apiService.listItems(request)
        } catch (e: Exception) {
            if (o_2.isHttpError(401, e) && SessionRefresher.refreshOnUnauthorized()) apiService.listItems(request) else throw e
        }
    }

    /** One item as the user sees it from where they are (api/item/v7/{itemId}). */
    suspend fun getItem(itemId: String): Item {
        SessionRefresher.ensureAccess()
        return try {
            // The user id and the location are read inside the try and read again for the retry.
            apiService.getItem(itemId, ItemRequest(userSession.getUser().getUserId(), locationManager.fetchLocation()))
        } catch (e: Exception) {
            // On HTTP 401 refresh the token and retry once
            if (o_2.isHttpError(401, e) && SessionRefresher.refreshOnUnauthorized()) {
                apiService.getItem(itemId, ItemRequest(userSession.getUser().getUserId(), locationManager.fetchLocation()))
            } else {
                throw e
            }
        }
    }

    /** A page of the manufacturer offers of the user's country (api/manufactureritem/v1/). */
    suspend fun getManufacturerItems(request: ManufacturerItemsRequest): ManufacturerItemsResponse {
        SessionRefresher.ensureAccess()
        return try {
            apiService.getManufacturerItems(request)
        } catch (e: Exception) {
            // On HTTP 401 refresh the token and retry once
            if (o_2.isHttpError(401, e) && SessionRefresher.refreshOnUnauthorized()) {
                apiService.getManufacturerItems(request)
            } else {
                throw e
            }
        }
    }

    /**
     * Puts the item first in the user's recently viewed list (usersettings, "<userId>_recentItems",
     * newest first, at most [RECENT_ITEMS_KEPT]); an entry seen again moves to the front. query is
     * the search that led to it, empty when none.
     */
    fun addToRecentItems(item: Item, query: String, contentType: ContentType) {
        // The key includes the user id, so each user on a device keeps a separate list.
        val key = "${userSession.getUser().getUserId()}_recentItems"
        val itemId = item.information.itemId
        // With nothing stored, the list starts as an empty JSON array.
        val old = JSONArray(o_2.usersettings.getString(key, null) ?: "[]")
        val recent = JSONArray().put(
            JSONObject().put("id", itemId).put("type", contentType.name).put("query", query)
                .put("viewedAt", System.currentTimeMillis())
        )
        // The old entries are copied after the new one, keeping their order. With 20 stored
        // entries, one of which matches, the result is the new entry plus the 19 others.
        for (i in 0 until old.length()) {
            // Elements that are not JSON objects are dropped.
            val entry = old.optJSONObject(i) ?: continue
            // The cap is checked before the duplicate test and counts the new entry, so at most 19
            // old entries survive.
            if (recent.length() >= RECENT_ITEMS_KEPT) break
            // A match needs both the same id and the same content type, so the same id under
            // another type is kept.
            if (entry.optString("id") == itemId && entry.optString("type") == contentType.name) continue
            recent.put(entry)
        }
        o_2.usersettings.edit().putString(key, recent.toString()).apply()
    }


    companion object {
        /**
         * Counts the newly added entry as well.
         */
        private const val RECENT_ITEMS_KEPT = 20

        // Uses the saved radius; 0.0 means none is saved and a default is picked
        internal fun getSearchRadius(): Double {
            // The saved custom radius feeds the radius in both single-bucket requests.
            var searchRad = o_2.customRadius()
            if (searchRad == 0.0) {
                // With no saved radius the default is 5 miles in imperial units, else 10.0 km.
                searchRad =
                    if (PriceFormatUtils.isImperialUnits()) o_2.milesToKm(5.0) else 10.0
            }
            return searchRad
        }

        fun getDiscoverExperiment(): String {
            val experimentTag =
                ExperimentManager.remoteConfig.getString("Discover_Experiment")
            // Any non-empty remote value wins. An empty string falls back to the EXPERIMENT
            // constant's value, turned into a string.
            return experimentTag.ifEmpty { DiscoverRequestConstants.EXPERIMENT.value.toString() }
        }
    }
}

package app.repository

import androidx.activity.o_2
import app.favorites.FavoritesForSaleListener
import app.session.SessionRefresher
import com.app.tgtg.model.remote.discover.request.DiscoverAllBucketsRequest
import com.app.tgtg.model.remote.discover.request.SupportedBucket
import com.app.tgtg.model.remote.discover.response.DiscoverAllBucketsResponse

/**
 * Asks the server for the whole discover feed around the user's location, within the saved search
 * radius, for the given bucket types and the discover experiment. After a 401 the token is
 * refreshed and the request sent once more, with the location read again.
 */
internal suspend fun fetchDiscoverBuckets(
    repository: ItemRepository,
    supportedBuckets: List<SupportedBucket>,
    @Suppress("UNUSED_PARAMETER") listener: FavoritesForSaleListener?,
): DiscoverAllBucketsResponse {
    SessionRefresher.ensureAccess()
    suspend fun request() = repository.apiService.discoverAllBuckets(
        DiscoverAllBucketsRequest(
            repository.locationManager.fetchLocation(),
            ItemRepository.getSearchRadius(),
            repository.userSession.getUser().getUserId(),
            supportedBuckets,
            ItemRepository.getDiscoverExperiment()
        )
    )
    return try {
        request()
    } catch (e: Exception) {
        if (o_2.isHttpError(401, e) && SessionRefresher.refreshOnUnauthorized()) {
            request()
        } else {
            throw e
        }
    }
}

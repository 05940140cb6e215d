/*
 * Fetches one page of favourite-prompt items for the current location, search radius and user,
 * after making sure the session has access.
 */
package app.repository

import androidx.activity.o_2
import com.app.tgtg.model.remote.discover.request.SingleBucketPaging
import com.app.tgtg.model.remote.item.requests.FavouritePromptItemsRequest
import com.app.tgtg.model.remote.item.response.FavouritePromptItemsResponse
import app.session.SessionRefresher

/**
 * offset and limit are passed unchanged into SingleBucketPaging for both attempts.
 */
public class SyleTraItemsLambda(private val repository: ItemRepository,
                                        private val offset: Int,
                                        private val limit: Int

) {
    public suspend operator fun invoke(): FavouritePromptItemsResponse {
        SessionRefresher.ensureAccess()
        // Any exception other than a 401 is rethrown, and so is a 401 when refreshOnUnauthorized
        // returns false.
        return try {
            repository.apiService.getSyleTraItems(
                FavouritePromptItemsRequest(
                    repository.locationManager.fetchLocation(),
                    ItemRepository.getSearchRadius(),
                    repository.userSession.user.userId,
                    SingleBucketPaging(offset, limit)
                )
            )
        } catch (httpException: Exception) {
            // On a 401 the request is sent once more if the retry policy allows it
            if (o_2.isHttpError(401, httpException) && SessionRefresher.refreshOnUnauthorized()) {
                // The retry builds a new request and fetches the location again. If this second
                // call fails, its exception propagates without another attempt.
                repository.apiService.getSyleTraItems(
                    FavouritePromptItemsRequest(
                        repository.locationManager.fetchLocation(),
                        ItemRepository.getSearchRadius(),
                        repository.userSession.user.userId,
                        SingleBucketPaging(offset, limit)
                    )
                )
            }
            else throw httpException
        }
    }
}

package app.repository

import app.api.ApiClient
import app.session.SessionRefresher
import com.app.tgtg.model.remote.mapService.request.LocationRequest
import com.app.tgtg.model.remote.mapService.response.LocationResult
import location.LocationService

/** Places the user can pick, as the location service answers them. */
class LocationRepository(val locationService: LocationService) {

    /** The places whose name or address matches [query]. */
    suspend fun search(query: String): List<LocationResult> {
        SessionRefresher.ensureAccess()
        if (ApiClient.instance == null) ApiClient.instance = ApiClient(true)
        return ApiClient.instance!!.api.searchLocation(LocationRequest(query = query)).results.orEmpty()
    }
}

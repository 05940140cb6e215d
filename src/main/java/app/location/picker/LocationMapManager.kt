/*
 * Finds the device location and derives search coordinates and a saved city name from it.
 * getCurrentLocationAsync returns a last known fix, taken from the fused client when Play services
 * are present and otherwise from the system LocationManager, or it suspends until a
 * CurrentLocationCallback resumes it after a fresh request; either way the result is kept in
 * currentLocation. loadLatLngInfo and requestLocation build on that method. updateCityName
 * reverse-geocodes a point in a background coroutine and stores the name in per-user settings.
 * Instances come from the companion, which hands the constructor to SingletonHolder.
 */
package app.location.picker

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import androidx.activity.o_2
import androidx.core.content.ContextCompat
import app.api.ApiClient
import app.location.request.LocationRequester
import app.location.LocationUpdateCallback
import app.map.LatLng
import app.gateway.local.UserDataManager
import app.session.SessionRefresher
import app.util.NetworkUtils
import app.util.SingletonHolder
import com.app.tgtg.model.remote.item.LatLngInfo
import com.app.tgtg.model.remote.mapService.GeoLocation
import com.app.tgtg.model.remote.mapService.response.ReverseLookupResponse
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.tasks.Tasks
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

class LocationMapManager(val context: Context) {

    private val locationClient = LocationRequester(context)
    /**
     * Last resolved or set location; it starts at 0,0 and is what callers get when fine-location
     * permission is missing.
     */
    var currentLocation = LatLng(0.0, 0.0)
    /**
     * Name from the latest successful reverse lookup; null until one succeeds.
     */
    private var cityName : String? = null
    /**
     * A point equal to this, with a name already cached, skips the lookup in updateCityName.
     */
    private val defaultLocation : GeoLocation  = GeoLocation()

    /**
     * Reassigned on every fresh-fix request, before the fused client is asked for updates.
     */
    private lateinit var locationCallback: LocationUpdateCallback

    /**
     * Example: isAgressive false with a cached fused fix returns that fix at once; isAgressive
     * true, or no cached fix, suspends until the continuation is resumed.
     */
    suspend fun getCurrentLocationAsync(isAgressive: Boolean): LatLng {
        // Unless a fresh fix is required, the last known location is used when available
        // Without Play services (as under Robolectric) the fused client has no answer: the system's last fix is used, fresh or not.
        val playServices = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS
        if (!isAgressive || !playServices) {
            // Tasks.await blocks this thread until the fused task completes and throws on the main
            // thread, so callers must run elsewhere.
            val lastKnownLocation = (if (playServices) Tasks.await(locationClient.fusedLocationClient.lastLocation) else lastKnownDeviceLocation())?.let { location ->
                LatLng(location.latitude, location.longitude)
            }
            if (lastKnownLocation != null) {
                currentLocation = lastKnownLocation
                return lastKnownLocation
            }
        }
        suspendCancellableCoroutine<LatLng> { continuation ->
            locationClient.stopLocationUpdates()

            locationCallback = CurrentLocationCallback(this, continuation)

            // Without fine-location permission the coroutine resumes at once with the stored
            // location, which may still be 0,0.
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                val mainLooper = Looper.getMainLooper()
                // Set before the request registers locationClient.locationCallback.
                locationClient.updateCallback = locationCallback
                locationClient.fusedLocationClient.requestLocationUpdates(
                    LocationRequester.createRequest(),
                    locationClient.locationCallback,
                    mainLooper
                )
            } else {
                continuation.resume(currentLocation)
            }
        }
        // The resumed value is not used; the result is read from currentLocation.
        return currentLocation
    }

    /**
     * The location searches use: the place the user picked on the map when they picked one,
     * otherwise the device's location when it may be read, otherwise the last saved location;
     * null when none is known.
     */
    suspend fun loadLatLngInfo(): LatLngInfo? {
        if (o_2.locationMode() != "Selected location" && hasLocationPermission()) {
            val latLng = getCurrentLocationAsync(false)
            return LatLngInfo(latitude = latLng.latitude, longitude = latLng.longitude)
        }
        // A saved 0,0 counts as nothing saved: 0.0, 0.0 gives null, while 0.0, 13.4 gives a
        // result.
        return if (o_2.savedLatitude() != 0.0 || o_2.savedLongitude() != 0.0) LatLngInfo(latitude = o_2.savedLatitude(), longitude = o_2.savedLongitude()) else null
    }

    /** The system's last fix from the GPS or the network provider, null when it has none. */
    private fun lastKnownDeviceLocation(): Location? {
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // The GPS fix comes first; the network fix is used only when GPS has none.
        return locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER)
            ?: locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER)
    }

    /** The device's location, a fresh fix when [isAgressive], handed to [handler]. */
    suspend fun requestLocation(isAgressive: Boolean, handler: (LatLng) -> Unit) {
        handler(getCurrentLocationAsync(isAgressive))
    }

    fun hasPermission(): Boolean = hasLocationPermission()

    fun setLatLng(latLng: LatLng) {
        currentLocation = latLng
    }

    /**
     * True only when fine-location permission is granted and the GPS or network provider is
     * enabled.
     */
    fun hasLocationPermission(): Boolean {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && isLocationEnabled()
    }

    fun isLocationEnabled(): Boolean {
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
                locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
    }

    fun updateCityName (latLng : LatLng) {
        // A lookup runs unless the point equals defaultLocation and a name is already cached; in
        // that case the else branch saves the cached name at once.
        if (defaultLocation != GeoLocation(latLng.latitude, latLng.longitude) || NetworkUtils.isNullOrEmpty(cityName)) {
            // Detached from any lifecycle, so this method returns before the lookup or the write
            // happens.
            GlobalScope.launch {
                // Any failure in the lookup, including a failed retry, is swallowed and skips the
                // write.
                try {
                    SessionRefresher.ensureAccess()
                    try {
                        cityName = reverseLookup(latLng).name
                    } catch (it: Exception) {
                        // Retries once after a token refresh on HTTP 401
                        if (o_2.isHttpError(401, it) && SessionRefresher.refreshOnUnauthorized()) {
                            cityName = reverseLookup(latLng).name
                        } else {
                            throw it
                        }
                    }
                    UserDataManager.user.userId.let {
                        o_2.usersettings.edit().putString("${it}_yourlocation", cityName).apply()
                    }
                } catch (ignored: Throwable) {
                }
            }
        } else {
            UserDataManager.user.userId.let {
                o_2.usersettings.edit().putString("${it}_yourlocation", cityName).apply()
            }
        }
    }

    private suspend fun reverseLookup(latLng : LatLng) : ReverseLookupResponse {
        if (ApiClient.instance == null) {
            ApiClient.instance = ApiClient(true)
        }
        val apiClient = ApiClient.instance!!
        return apiClient.api.reverseLookup(GeoLocation(latLng.latitude, latLng.longitude))
    }

    companion object : SingletonHolder<LocationMapManager, Context>(::LocationMapManager)
}

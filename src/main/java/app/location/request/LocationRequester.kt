/*
 * Wraps a fused location client and one LocationCallback that passes each result's last location
 * to whatever updateCallback is set at that moment. stopLocationUpdates removes this same callback
 * object, so updates must be requested with it. createRequest asks for a single high-accuracy fix.
 */
package app.location.request

import android.content.Context
import app.location.LocationUpdateCallback
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority

/**
 * Holds the fused location client. Fixes from a running request go to updateCallback through
 * locationCallback.
 */
class LocationRequester(context: Context) {

    val fusedLocationClient: FusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(context)

    var updateCallback: LocationUpdateCallback? = null

    val locationCallback: LocationCallback = object : LocationCallback() {
        override fun onLocationResult(result: LocationResult) {
            // A result without a location is dropped, as is every fix while updateCallback is
            // null.
            val location = result.lastLocation ?: return
            updateCallback?.onLocationUpdate(location)
        }
    }

    fun stopLocationUpdates() {
        fusedLocationClient.removeLocationUpdates(locationCallback)
    }

    companion object {
        /** One accurate fix, as soon as it is had. */
        fun createRequest(): LocationRequest =
            LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, 0L).setMaxUpdates(1).build()
    }
}

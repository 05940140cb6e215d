package app.location.picker

import android.location.Location
import app.location.LocationUpdateCallback
import app.map.LatLng
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

/** Stores the first fix as the manager's current location and resumes the waiting caller with it. */
class CurrentLocationCallback(
    private val manager: LocationMapManager,
    private val continuation: CancellableContinuation<LatLng>
) : LocationUpdateCallback {
    override fun onLocationUpdate(location: Location) {
        if (!continuation.isActive) return
        val latLng = LatLng(location.latitude, location.longitude)
        manager.currentLocation = latLng
        continuation.resume(latLng)
    }
}

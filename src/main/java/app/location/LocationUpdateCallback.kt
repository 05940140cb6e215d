package app.location

import android.location.Location

/** Receives the device fixes a LocationRequester is asked for. */
interface LocationUpdateCallback {
    fun onLocationUpdate(location: Location)
}

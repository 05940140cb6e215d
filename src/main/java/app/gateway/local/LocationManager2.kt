/*
 * Wraps a lazily created LocationMapManager for one Context and runs location loads off the
 * calling thread. A companion SingletonHolder builds the shared instance from a Context.
 * requestLocationSettings checks the device's settings against a request from LocationRequester
 * and passes failures to ResolutionFailureListener for the given activity.
 */
package app.gateway.local

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import app.location.picker.LocationMapManager
import app.location.request.LocationRequester
import app.location.settings.ResolutionFailureListener
import app.util.SingletonHolder
import com.app.tgtg.model.remote.item.LatLngInfo
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LocationManager2(val context: Context) {

    /**
     * lazy defers LocationMapManager.getInstance until first use and, in its default synchronized
     * mode, runs it at most once per LocationManager2.
     */
    private val managerLazy = lazy {
        LocationMapManager.getInstance(context)
    }

    val manager: LocationMapManager
        get() {
            return managerLazy.value
        }

    /** Where the picked place is held before it is saved. */
    val locationStore: LocationMapManager
        get() = manager

    /** What gives the device's location (the picker's map asks it for a fresh fix). */
    fun locationProvider(): LocationMapManager = manager

    suspend fun fetchLocation(): LatLngInfo? {
        val manager = manager
        // The manager is read on the calling thread, so any creation happens there; only the load
        // runs on the Default dispatcher.
        return withContext(Dispatchers.Default) {
            manager.loadLatLngInfo()
        }
    }

    fun hasFineLocationPermission(): Boolean {
        // Checks against the manager's context, not the one passed to this class.
        val context = manager.context
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
    }

    fun requestLocationSettings(activity: Activity) {
        // creates the location manager if it does not exist yet
        val manager = manager
        val request = LocationRequester.createRequest()
        val locationSettingsRequestBuilder = LocationSettingsRequest.Builder()
        locationSettingsRequestBuilder.addLocationRequest(request)
        val locationSettingsRequest = locationSettingsRequestBuilder.build()
        val apiClient = LocationServices.getSettingsClient(activity)
        val checkLocationSettingsTask = apiClient.checkLocationSettings(locationSettingsRequest)
        // Only failures get a listener, and it is tied to the activity's lifecycle.
        checkLocationSettingsTask.addOnFailureListener(activity, ResolutionFailureListener(activity))
    }

    /**
     * holder exposes the companion as a static field so Java code can reach the SingletonHolder.
     */
    companion object :
            SingletonHolder<LocationManager2, Context>(::LocationManager2) {
        @JvmField
        val holder: SingletonHolder<LocationManager2, Context> = this
    }
}

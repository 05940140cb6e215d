package app.location.picker

import android.os.Handler
import android.os.Looper
import androidx.fragment.app.o_2
import app.map.LatLng
import com.app.tgtg.activities.locationpicker.LocationPickerViewModel
import com.app.tgtg.model.remote.item.LatLngInfo
import geo.LocationSelection

/** The device's fix for the picker: kept as the manager's current location, then shown through [callback] on the main thread. */
class LocationSelectionHandler(val viewModel: LocationPickerViewModel, val callback: o_2) : (LatLng) -> Unit {
    override fun invoke(latLng: LatLng) {
        viewModel.locationManager.manager.setLatLng(latLng)
        Handler(Looper.getMainLooper()).post {
            callback.accept(LocationSelection(place = LatLngInfo(latitude = latLng.latitude, longitude = latLng.longitude)))
        }
    }
}

/*
 * Runs once the map is ready: stores the adapter on the picker view, attaches it, and picks the
 * starting position to pass to a callback bound to the fragment. The choice depends on
 * o_2.locationMode(): saved coordinates when present, otherwise the view model's visible bounds
 * and map size. In "Your location" mode it also starts a background device-location request. It
 * then sets marker visibility and the apply button, refreshes the map, marks it ready and
 * schedules a delayed follow-up.
 */
package app.location.picker

import android.os.Handler
import android.view.View
import android.widget.ImageView
import androidx.activity.o_2
import callbacks.RunnableAdapter
import com.app.tgtg.R
import com.app.tgtg.model.remote.item.LatLngInfo
import app.map.MapAdapter
import app.locationpicker.LocationPickerView
import scopes.createScope
import geo.LocationSelection
import tasks.DispatcherProvider
import tasks.startTask

internal class MapReadyCallback(val locationView: LocationPickerView) : (MapAdapter) -> Unit {

    override fun invoke(adapter: MapAdapter) {
        // Assigned before attach and before the later refresh, which reads the adapter back
        // through locationView.mapAdapter.
        locationView.mapAdapter = adapter
        adapter.attach(locationView.context)
        val pickerViewModel = locationView.viewFragment.viewModel
        val callback = androidx.fragment.app.o_2(2, locationView.viewFragment)
        if (o_2.locationMode() == "Your location") {
            // A saved point counts as absent unless both coordinates are nonzero; for example
            // latitude 51.5 with longitude 0.0 falls through to the bounds-based selection.
            if (o_2.savedLatitude() != 0.0 && o_2.savedLongitude() != 0.0) {
                callback.accept(LocationSelection(place = LatLngInfo(latitude = o_2.savedLatitude(), longitude = o_2.savedLongitude())))
            } else {
                callback.accept(
                    LocationSelection(
                        bounds = pickerViewModel.visibleBounds(),
                        width = pickerViewModel.mapWidth,
                        height = pickerViewModel.mapHeight
                    )
                )
            }
            // Also ask for a fresh device location when permitted
            val locationManager = pickerViewModel.locationManager
            val selectionHandler = LocationSelectionHandler(viewModel = pickerViewModel, callback = callback)
            val locationProvider = locationManager.locationProvider()
            // The request starts only with permission, and otherwise nothing more is requested
            // here; its results go to LocationSelectionHandler with the same callback.
            if (locationProvider.hasPermission()) {
                createScope(DispatcherProvider.background).startTask {
                    locationProvider.requestLocation(true, selectionHandler)
                }
            }
        } else if (o_2.locationMode() == "Selected location") {
            // Unlike the other branches, saved coordinates are used here without the zero check,
            // so 0.0/0.0 is passed on as a place.
            callback.accept(LocationSelection(place = LatLngInfo(latitude = o_2.savedLatitude(), longitude = o_2.savedLongitude())))
        } else {
            if (o_2.savedLatitude() != 0.0 && o_2.savedLongitude() != 0.0) {
                callback.accept(LocationSelection(place = LatLngInfo(latitude = o_2.savedLatitude(), longitude = o_2.savedLongitude())))
            } else {
                callback.accept(
                    LocationSelection(
                        bounds = pickerViewModel.visibleBounds(),
                        width = pickerViewModel.mapWidth,
                        height = pickerViewModel.mapHeight
                    )
                )
            }
        }
        // With no saved location, the centre marker and its shadow are hidden.
        if (!locationView.viewFragment.viewModel.hasSavedLocation()) {
            val marker = locationView.viewFragment.view.findCachedViewById(R.id.marker) as ImageView
            val shadow = locationView.viewFragment.view.findCachedViewById(R.id.shadowMarker) as ImageView
            marker.visibility = View.INVISIBLE
            shadow.visibility = View.INVISIBLE
        }
        // The apply-changes label is shown only when a saved location exists and skipApplyChanges
        // is false; every other case resets the apply state with isMapApplying false.
        if (!locationView.viewFragment.skipApplyChanges && locationView.viewFragment.viewModel.hasSavedLocation()) {
            locationView.viewFragment.view.waitForApplyChange()
            locationView.viewFragment.view.setTextOnBtnUseMarkedLocation(R.string.location_apply_changes_button)
        } else {
            locationView.viewFragment.view.updateApplyState(isMapApplying = false)
        }
        locationView.mapAdapter.refresh()
        // Set only after all the selection and UI updates above have run.
        locationView.isMapReady = true
        // Handler() binds to the calling thread's Looper, so the RunnableAdapter built from the
        // view, 1 and the adapter runs on that thread after 500 ms.
        Handler().postDelayed(RunnableAdapter(locationView, 1, adapter), 500L)
    }
}

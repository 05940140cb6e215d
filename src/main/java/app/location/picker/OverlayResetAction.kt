/*
 * Resets the picker map's zoom while the overlay shows a reset state: startReset runs first, and
 * finishReset runs only once resetZoom's completion callback fires.
 */
package app.location.picker

import com.app.tgtg.R
import com.app.tgtg.activities.locationpicker.LocationPickerOverlay

class OverlayResetAction(private val owner: LocationPickerFragment) : () -> Unit {
    override fun invoke() {
        val distanceView = owner.findCachedViewById(R.id.locationOverLay) as LocationPickerOverlay
        distanceView.startReset()
        owner.mapAdapter.resetZoom {
            val distanceView = owner.findCachedViewById(R.id.locationOverLay) as LocationPickerOverlay
            distanceView.finishReset()
        }
    }
}

/*
 * Redraws the search radius on the map when a distance-slider drag ends. If the owner reports a
 * distance drag, the slider value is converted to kilometres. It is then drawn as a transparent
 * circle around the map centre in place of the previous circle, and the map zooms to fit it. The
 * overlay shows the new distance once zooming finishes, and the owner records the kilometre value.
 */
package app.location.picker

import androidx.activity.o_2
import androidx.core.content.ContextCompat
import app.util.PriceFormatUtils
import com.app.tgtg.R
import com.app.tgtg.activities.locationpicker.LocationPickerOverlay
import com.google.android.material.slider.Slider

class SliderChangeListener(private val owner: LocationPickerFragment) : Slider.OnSliderTouchListener {
    /**
     * Nothing happens when a drag starts; all work is done on release.
     */
    override fun onStartTrackingTouch(slider: Slider) {

    }

    override fun onStopTrackingTouch(slider: Slider) {
        if (owner.isDraggingDistance) {
            // Imperial units mean the slider shows miles; metric values pass through unchanged.
            val currentValue = if (PriceFormatUtils.isImperialUnits()) {
                o_2.milesToKm(slider.value.toDouble())
            } else {
                slider.value.toDouble()
            }
            val distanceView = owner.findCachedViewById(R.id.locationOverLay) as LocationPickerOverlay
            distanceView.setChangingDistance(true)
            // The circle radius is in metres; for example, 2.5 km gives 2500.0.
            val distanceInMeters = currentValue * 1000

            // The old circle is removed first so only one radius circle stays on the map.
            owner.distanceOverlayId?.let { owner.mapAdapter.removeCircle(it) }
            val currentLocation = owner.mapAdapter.getCenter()
            owner.distanceOverlayId = owner.mapAdapter.addCircle(
                currentLocation,
                distanceInMeters,
                ContextCompat.getColor(owner.requireContext(), android.R.color.transparent)
            )

            val polylines = owner.mapAdapter.getCircle(owner.distanceOverlayId!!)

            // Both callbacks show the same distance on the overlay.
            owner.mapAdapter.zoomToCircle(
                currentLocation,
                polylines,
                {
                    val distanceView = owner.findCachedViewById(R.id.locationOverLay) as LocationPickerOverlay
                    distanceView.updateDistance(distanceInMeters)
                },
                {
                    val distanceView = owner.findCachedViewById(R.id.locationOverLay) as LocationPickerOverlay
                    distanceView.updateDistance(distanceInMeters)
                }
            )
            // Stores kilometres, whatever unit the slider displays.
            owner.setSelectedDistance(currentValue)
        }
    }
}

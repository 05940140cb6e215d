/*
 * Moves the map, the shadow marker and the location overlay by one shared bottom offset on every
 * animation frame, so they shift together while the padding animation runs. Each frame writes the
 * same value to all three views.
 */
package app.location.picker

import android.animation.ValueAnimator
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.app.tgtg.R
import com.app.tgtg.activities.locationpicker.LocationPickerOverlay

class MapPaddingListener(
    private val fragment: LocationPickerFragment,
    private val paddingAnimator: ValueAnimator,
    private val shadowParams: ConstraintLayout.LayoutParams
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        // The value comes from the constructor's animator, not the callback argument, and the Int
        // cast requires an integer animator.
        fragment.mapView.setPadding(0, 0, 0, paddingAnimator.animatedValue as Int)
        // The shared params object is changed in place, then assigned back so the marker picks up
        // the new margin.
        shadowParams.setMargins(0, 0, 0, paddingAnimator.animatedValue as Int)
        (fragment.findCachedViewById(R.id.shadowMarker) as ImageView).layoutParams = shadowParams
        (fragment.findCachedViewById(R.id.locationOverLay) as LocationPickerOverlay)
            .setPadding(0, 0, 0, paddingAnimator.animatedValue as Int)
    }
}

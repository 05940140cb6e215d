/*
 * Receives a radius packed into a Long as the raw bits of a double, restores it with
 * longBitsToDouble and shows it as the distance.
 */
package app.checkout.ui

import com.app.tgtg.customview.DiscoverLocationView

class RadiusChangeAction(private val locationView: DiscoverLocationView) : Function1<Long, Unit> {

    override fun invoke(updatedRadius: Long) {
        val newRadius = java.lang.Double.longBitsToDouble(updatedRadius)
        locationView.showDistance(newRadius)
    }
}

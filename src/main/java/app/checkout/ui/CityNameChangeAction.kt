/*
 * Passes each updated city name unchanged to the location view's label.
 */
package app.checkout.ui

import com.app.tgtg.customview.DiscoverLocationView

class CityNameChangeAction(private val locationView: DiscoverLocationView) : Function1<String, Unit> {

    override fun invoke(updatedCityName: String) {
        locationView.updateLocationLabel(updatedCityName)
    }
}

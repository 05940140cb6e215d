/*
 * Holds a box between a south-west and a north-east corner and tests whether a point lies inside
 * it, with the edges counted as inside.
 */
package geo

import com.app.tgtg.model.remote.item.LatLngInfo
import app.map.LatLng

class LatLngBounds(val southWest: LatLngInfo, val northEast: LatLngInfo) {

    constructor() : this(LatLngInfo(), LatLngInfo())

    operator fun contains(latLng: LatLng): Boolean {
        return northEast.latitude >= latLng.latitude && southWest.latitude <= latLng.latitude && northEast.longitude >= latLng.longitude && southWest.longitude <= latLng.longitude
    }

}

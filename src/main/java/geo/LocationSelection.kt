package geo

import com.app.tgtg.model.remote.item.LatLngInfo

/** Where the picker's map is to show: a [place], or else the [bounds] seen on a map of [width] x [height]. */
class LocationSelection(
    val place: LatLngInfo? = null,
    val bounds: LatLngBounds? = null,
    val width: Int = 0,
    val height: Int = 0
)

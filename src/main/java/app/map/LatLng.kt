package app.map

/** A point on the map, in degrees. */
data class LatLng(val latitude: Double, val longitude: Double)

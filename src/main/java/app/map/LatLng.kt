package app.map

/** A point on the map, in degrees. */
data class LatLng(@JvmField val latitude: Double, @JvmField val longitude: Double)

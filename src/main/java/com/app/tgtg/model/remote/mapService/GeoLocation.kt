/*
 * A point given by latitude and longitude; both default to 0.0.
 */
package com.app.tgtg.model.remote.mapService

data class GeoLocation(
    var latitude: Double = 0.0,
    var longitude: Double = 0.0
)

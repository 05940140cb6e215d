package com.app.tgtg.model.remote.mapService.response

/** One place found by a search. */
data class LocationResult(
    var name: String? = null,
    var latitude: Double = 0.0,
    var longitude: Double = 0.0
)

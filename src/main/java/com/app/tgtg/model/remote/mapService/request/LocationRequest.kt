package com.app.tgtg.model.remote.mapService.request

/** A place search by name. */
data class LocationRequest(
    var query: String? = null,
    var countryIso: String? = null
)

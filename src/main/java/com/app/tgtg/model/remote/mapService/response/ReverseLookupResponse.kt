package com.app.tgtg.model.remote.mapService.response

/** The name of the place (city) at a point. */
data class ReverseLookupResponse(
    var name: String? = null
)

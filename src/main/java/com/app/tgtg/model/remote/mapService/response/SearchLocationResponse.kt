/*
 * Places found by a location search; null by default.
 */
package com.app.tgtg.model.remote.mapService.response

data class SearchLocationResponse(
    var results: List<LocationResult>? = null
)

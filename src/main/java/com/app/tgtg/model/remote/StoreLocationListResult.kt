package com.app.tgtg.model.remote

import com.app.tgtg.model.remote.item.StoreLocation

/** Every business location, for the location picker's map. */
data class StoreLocationListResult(
    var locations: List<StoreLocation>? = null
)

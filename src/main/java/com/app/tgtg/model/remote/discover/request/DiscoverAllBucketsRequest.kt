package com.app.tgtg.model.remote.discover.request

import com.app.tgtg.model.remote.item.LatLngInfo

/** Asks for the whole discover feed around a location. */
data class DiscoverAllBucketsRequest(
    var location: LatLngInfo? = null,
    var radius: Double = 0.0,
    var userId: String? = null,
    var supportedBuckets: List<SupportedBucket>? = null,
    var experiment: String? = null
)

package com.app.tgtg.model.remote.discover.request

import com.app.tgtg.model.remote.item.LatLngInfo

/** Asks for one page of one discover bucket. */
data class DiscoverSingleBucketRequest(
    var location: LatLngInfo? = null,
    var radius: Double = 0.0,
    var userId: String? = null,
    var paging: SingleBucketPaging? = null,
    var bucketFiller: BucketFillerType? = null
)

package com.app.tgtg.model.remote.discover.request

/** What fills a single bucket, e.g. "RecommendedLocation". */
data class BucketFillerType(
    var type: String? = null
)

package com.app.tgtg.model.remote.discover.request

/** A bucket type the app can show, sent so the server only returns those. */
data class SupportedBucket(
    var bucketType: String? = null
)

/*
 * Whole discover feed: its buckets, an empty list by default, plus an availability status.
 */
package com.app.tgtg.model.remote.discover.response

data class DiscoverAllBucketsResponse(
    var itemAvailabilityStatus: String? = null,
    var discoverBuckets: List<DiscoverBucket> = emptyList()
)

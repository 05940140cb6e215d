/*
 * Wraps one DiscoverBucket, defaulting to an empty bucket with every field null.
 */
package com.app.tgtg.model.remote.discover.response

data class DiscoverSingleBucketResponse(
    var bucket: DiscoverBucket = DiscoverBucket()
)

/*
 * Page window: offset counts the items skipped, and limit is the page size.
 */
package com.app.tgtg.model.remote.discover.request

data class SingleBucketPaging(
    var offset: Int = 0,
    var limit: Int = 0
)

package com.app.tgtg.model.remote.item.requests

/** Marks several items as favourites at once. */
data class BulkFavoriteRequest(
    var itemIds: List<String>? = null
)

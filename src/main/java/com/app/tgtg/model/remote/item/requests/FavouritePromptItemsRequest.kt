package com.app.tgtg.model.remote.item.requests

import com.app.tgtg.model.remote.discover.request.SingleBucketPaging
import com.app.tgtg.model.remote.item.LatLngInfo

/** Asks for items near a location to offer as first favourites. */
data class FavouritePromptItemsRequest(
    var location: LatLngInfo? = null,
    var radius: Double = 0.0,
    var userId: String? = null,
    var paging: SingleBucketPaging? = null
)

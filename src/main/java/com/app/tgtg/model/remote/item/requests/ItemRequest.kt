package com.app.tgtg.model.remote.item.requests

import com.app.tgtg.model.remote.item.LatLngInfo

/** Asks for one item; origin is where distances are measured from. */
data class ItemRequest(
    var userId: String? = null,
    var origin: LatLngInfo? = null
)

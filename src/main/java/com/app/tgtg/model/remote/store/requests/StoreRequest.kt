package com.app.tgtg.model.remote.store.requests

import com.app.tgtg.model.remote.item.LatLngInfo

/** Asks for one store; origin is where its distance is measured from. */
data class StoreRequest(
    var userId: String? = null,
    var origin: LatLngInfo? = null
)

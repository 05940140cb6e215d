package com.app.tgtg.model.remote.widgets.response

import java.io.Serializable

/** A favourite item as the home-screen widget shows it. */
@kotlinx.serialization.Serializable
data class FavouriteWidgetItem(
    var itemId: String? = null,
    var storeName: String? = null,
    var itemsAvailable: Int = 0,
    var pickupStart: String? = null,
    var pickupEnd: String? = null,
    var logoUrl: String? = null
) : Serializable

package com.app.tgtg.model.remote.item

import com.app.tgtg.model.JsonParcelable
import com.app.tgtg.model.jsonParcelCreator

/** Delivery facts of an item sold by a manufacturer (delivered, not collected). */
data class ManufacturerInformation(
    var estimatedDelivery: String? = null,
    var foodInfoUrl: String? = null
) : JsonParcelable() {
    companion object {
        @JvmField
        val CREATOR = jsonParcelCreator<ManufacturerInformation>()
    }
}

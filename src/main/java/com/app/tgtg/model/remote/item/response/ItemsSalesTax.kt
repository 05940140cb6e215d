package com.app.tgtg.model.remote.item.response

import com.app.tgtg.model.JsonParcelable
import com.app.tgtg.model.jsonParcelCreator

/** One sales tax applied to an item's price. */
data class ItemsSalesTax(
    var taxDescription: String? = null,
    var taxPercentage: Double = 0.0
) : JsonParcelable() {
    companion object {
        @JvmField
        val CREATOR = jsonParcelCreator<ItemsSalesTax>()
    }
}

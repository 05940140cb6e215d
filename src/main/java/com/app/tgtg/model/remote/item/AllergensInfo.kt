package com.app.tgtg.model.remote.item

import com.app.tgtg.model.JsonParcelable
import com.app.tgtg.model.jsonParcelCreator

/** Where an item's allergen information is published, and whether checkout links to it. */
data class AllergensInfo(
    var url: String? = null,
    var shownOnCheckout: Boolean = false
) : JsonParcelable() {
    companion object {
        @JvmField
        val CREATOR = jsonParcelCreator<AllergensInfo>()
    }
}

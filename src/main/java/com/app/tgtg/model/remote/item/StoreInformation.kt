package com.app.tgtg.model.remote.item

import com.app.tgtg.model.JsonParcelable
import com.app.tgtg.model.jsonParcelCreator

/** A store: the one selling an item, or one fetched on its own. distance is in km from the search point. */
data class StoreInformation(
    var storeId: String? = null,
    var storeName: String? = null,
    var branch: String? = null,
    var description: String? = null,
    var website: String? = null,
    var storeLocation: StoreLocation? = null,
    var logoPicture: Picture = Picture(),
    var coverImage: Picture = Picture(),
    var distance: Double = 0.0,
    var isManufacturer: Boolean = false
) : JsonParcelable() {
    /** The store's name, followed by its branch when it has one. */
    val storeNameAndBranch: String
        get() = if (branch.isNullOrEmpty()) storeName ?: "" else "${storeName ?: ""} - $branch"

    companion object {
        @JvmField
        val CREATOR = jsonParcelCreator<StoreInformation>()
    }
}

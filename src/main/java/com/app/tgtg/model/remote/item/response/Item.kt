package com.app.tgtg.model.remote.item.response

import com.app.tgtg.model.JsonParcelable
import com.app.tgtg.model.jsonParcelCreator
import com.app.tgtg.model.remote.item.ItemInformation
import com.app.tgtg.model.remote.item.PickupInterval
import com.app.tgtg.model.remote.item.Picture
import com.app.tgtg.model.remote.item.StoreInformation
import com.app.tgtg.model.remote.item.StoreLocation

/**
 * An item on sale at a store, as listed to a user: its information, stock, pickup window and
 * whether the user has it as a favourite. Times are ISO-8601 texts; distance is in km.
 */
data class Item(
    var displayName: String? = null,
    var itemState: ItemState? = null,
    var distance: Double = 0.0,
    var information: ItemInformation = ItemInformation(),
    var itemsAvailable: Int = 0,
    var newItem: Boolean? = null,
    var itemType: String? = null,
    var pickupLocation: StoreLocation? = null,
    var purchaseEnd: String? = null,
    var soldOutAt: String? = null,
    var store: StoreInformation = StoreInformation(),
    var favorite: Boolean = false,
    var sharingUrl: String? = null,
    var userPurchaseLimit: Int? = null,
    var nextSalesWindowPurchaseStart: String? = null,
    var pickupInterval: PickupInterval = PickupInterval(),
    var logoPicture: Picture = Picture(),
    var isLastChange: Boolean = false
) : JsonParcelable() {
    /** Whether the item is marked new. */
    val itemIsNew: Boolean
        get() = newItem == true

    /** Picked in the favourite prompt: kept on that screen only, never sent or stored. */
    @Transient
    var isSelected: Boolean = false

    /** Set by the parcel list on binding: the first row (which may show the tooltip), and the last of a short list followed by the additional content. */
    @Transient
    var isFirstItem: Boolean = false

    @Transient
    var showAdditionalContentAfterLastItem: Boolean = false

    fun changeFavorite(favorite: Boolean) {
        this.favorite = favorite
    }

    /** Where the item is picked up, on the map. */
    val position: app.map.LatLng?
        get() = pickupLocation?.latLngInfo?.let { app.map.LatLng(it.latitude, it.longitude) }

    companion object {
        @JvmField
        val CREATOR = jsonParcelCreator<Item>()
    }
}

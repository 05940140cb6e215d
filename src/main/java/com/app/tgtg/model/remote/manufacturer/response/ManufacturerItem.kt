package com.app.tgtg.model.remote.manufacturer.response

import com.app.tgtg.model.remote.item.ItemInformation
import com.app.tgtg.model.remote.item.StoreInformation
import com.app.tgtg.model.remote.item.StoreLocation

/** An item a manufacturer sells for delivery, as the manufacturer list gives it. */
data class ManufacturerItem(
    var displayName: String? = null,
    var distance: Double = 0.0,
    var itemInformation: ItemInformation = ItemInformation(),
    var itemsAvailable: Int = 0,
    var newItem: Boolean? = null,
    var pickupLocation: StoreLocation? = null,
    var purchaseEnd: String? = null,
    var soldOutAt: String? = null,
    var storeInformation: StoreInformation = StoreInformation(),
    var favorite: Boolean = false,
    var sharingUrl: String? = null,
    var userPurchaseLimit: Int? = null,
    var nextSalesWindowPurchaseStart: String? = null
)

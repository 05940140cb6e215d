/*
 * Describes an item on sale and crosses Parcels as JSON text. Its cover picture, both prices and
 * packaging default to an empty Picture, empty Prices and NONE, so a fresh instance has them set.
 * Rating, allergens, manufacturer data and showSalesTaxes stay null unless they are sent.
 */
package com.app.tgtg.model.remote.item

import com.app.tgtg.model.JsonParcelable
import com.app.tgtg.model.jsonParcelCreator
import com.app.tgtg.model.remote.item.response.PackagingOptions
import com.app.tgtg.model.remote.payment.Price

/** What is sold: the item's description, prices and pictures. displayValue is the worth, displayPrice what it costs. */
data class ItemInformation(
    var itemId: String = "",
    var name: String? = null,
    var description: String? = null,
    var itemCategory: String? = null,
    var dietCategories: List<String>? = null,
    var coverPicture: Picture = Picture(),
    var displayPrice: Price = Price(),
    var displayValue: Price = Price(),
    var averageOverallRating: AverageOverallRating? = null,
    var packagingOption: PackagingOptions = PackagingOptions.NONE,
    var allergensInfo: AllergensInfo? = null,
    var manufacturerInformation: ManufacturerInformation? = null,
    var showSalesTaxes: Boolean? = null
) : JsonParcelable() {
    /**
     * CREATOR rebuilds the item from the JSON text that writeToParcel stored.
     */
    companion object {
        @JvmField
        val CREATOR = jsonParcelCreator<ItemInformation>()
    }
}

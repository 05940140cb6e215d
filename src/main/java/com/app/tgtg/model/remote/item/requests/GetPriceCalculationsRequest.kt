package com.app.tgtg.model.remote.item.requests

/** Asks for the price of 1 up to maxQuantity of an item. */
data class GetPriceCalculationsRequest(
    var maxQuantity: Int = 1
)

package com.app.tgtg.model.remote.payment

import com.app.tgtg.model.remote.item.response.ItemsSalesTax

/** The price of buying quantity of an item, before and after taxes. */
data class PriceCalculation(
    var quantity: Int = 0,
    var priceExcludingTaxes: Price = Price(),
    var priceIncludingTaxes: Price = Price(),
    var totalAppliedTaxes: Price? = null,
    var salesTaxes: List<ItemsSalesTax>? = null
)

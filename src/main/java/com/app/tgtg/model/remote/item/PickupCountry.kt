/*
 * A country's ISO code and name. Embedded in Address, these fields become the isoCode and
 * countryName columns.
 */
package com.app.tgtg.model.remote.item

import com.app.tgtg.model.JsonParcelable
import com.app.tgtg.model.jsonParcelCreator

data class PickupCountry(
    var isoCode: String? = null,
    var countryName: String? = null
) : JsonParcelable() {
    companion object {
        @JvmField
        val CREATOR = jsonParcelCreator<PickupCountry>()
    }
}

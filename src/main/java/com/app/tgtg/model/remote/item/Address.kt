package com.app.tgtg.model.remote.item

import androidx.room.Embedded
import com.app.tgtg.model.JsonParcelable
import com.app.tgtg.model.jsonParcelCreator

/** A store's postal address. Its country is stored in the columns isoCode and countryName. */
data class Address(
    var streetAddress: String? = null,
    var city: String? = null,
    var county: String? = null,
    var postalCode: String? = null,
    var stateOrProvince: String? = null,
    @Embedded
    @get:JvmName("getPickupCountry_")
    @set:JvmName("setPickupCountry_")
    var pickupCountry: PickupCountry? = null
) : JsonParcelable() {
    companion object {
        @JvmField
        val CREATOR = jsonParcelCreator<Address>()
    }
}

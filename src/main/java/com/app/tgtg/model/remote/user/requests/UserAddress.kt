/*
 * Holds a delivery address that can be parcelled through JsonParcelable. It is a plain class, not
 * a data class, so it has no generated equals, hashCode or copy, and its toString is written out
 * by hand.
 */
package com.app.tgtg.model.remote.user.requests

import com.app.tgtg.model.JsonParcelable
import com.app.tgtg.model.jsonParcelCreator

/** The delivery address a customer gives at checkout; country is the ISO code. */
class UserAddress(
    var name: String? = null,
    var email: String? = null,
    var phoneCountryCode: String? = null,
    var phone: String? = null,
    var address1: String? = null,
    var address2: String? = null,
    var city: String? = null,
    var state: String? = null,
    var postalCode: String? = null,
    countryCode: String? = null,
    var streetName: String? = null,
    var houseNumber: String? = null,
    var houseNumberAddition: String? = null
) : JsonParcelable() {
    /**
     * The constructor parameter is countryCode, but it is stored in the property country, which is
     * the one read and printed.
     */
    var country: String? = countryCode

    /**
     * Prints every field, with the country under the name country.
     */
    override fun toString(): String =
        "UserAddress(name=$name, email=$email, phoneCountryCode=$phoneCountryCode, phone=$phone, " +
            "address1=$address1, address2=$address2, city=$city, state=$state, postalCode=$postalCode, " +
            "country=$country, streetName=$streetName, houseNumber=$houseNumber, " +
            "houseNumberAddition=$houseNumberAddition)"

    companion object {
        @JvmField
        val CREATOR = jsonParcelCreator<UserAddress>()
    }
}

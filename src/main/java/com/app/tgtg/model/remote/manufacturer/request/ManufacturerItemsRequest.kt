/*
 * Asks for one page of manufacturer items in a country, starting at offset.
 */
package com.app.tgtg.model.remote.manufacturer.request

data class ManufacturerItemsRequest(
    var userId: String? = null,
    var countryIso: String? = null,
    var pageSize: Int = 0,
    var offset: Int = 0
)

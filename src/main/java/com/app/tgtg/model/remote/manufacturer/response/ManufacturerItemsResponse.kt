/*
 * Manufacturer items returned for one request; null by default.
 */
package com.app.tgtg.model.remote.manufacturer.response

data class ManufacturerItemsResponse(
    var manufacturerItems: List<ManufacturerItem>? = null
)

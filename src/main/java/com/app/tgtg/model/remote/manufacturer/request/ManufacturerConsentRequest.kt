package com.app.tgtg.model.remote.manufacturer.request

/** Approves the terms of a kind ("MANUFACTURER": buying delivered manufacturer items). */
data class ManufacturerConsentRequest(
    var termsType: String? = null
)

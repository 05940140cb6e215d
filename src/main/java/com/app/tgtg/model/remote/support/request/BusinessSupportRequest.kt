package com.app.tgtg.model.remote.support.request

/** A support ticket from a store. */
data class BusinessSupportRequest(
    var email: String? = null,
    var name: String? = null,
    var storeName: String? = null,
    var countryIso: String? = null,
    var topic: String? = null,
    var message: String? = null
)

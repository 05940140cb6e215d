package com.app.tgtg.model.remote.user.requests

/** A business asking to join as a store. */
data class SelfOnboardRequest(
    var email: String? = null,
    var storeName: String? = null,
    var countryIso: String? = null
)

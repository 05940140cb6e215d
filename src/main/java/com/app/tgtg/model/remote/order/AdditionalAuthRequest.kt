package com.app.tgtg.model.remote.order

/** A further authorisation step of a payment (e.g. 3-D Secure), with the provider's details. */
data class AdditionalAuthRequest(
    var paymentProvider: String? = null,
    var authorization: AuthorizationPayload? = null
)

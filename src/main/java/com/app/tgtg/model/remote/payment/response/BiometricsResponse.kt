package com.app.tgtg.model.remote.payment.response

/** Data for confirming a payment with a saved card by biometrics: the card and a challenge to sign. */
data class BiometricsResponse(
    var savedPaymentMethodIdentifier: String? = null,
    var challenge: String? = null
)

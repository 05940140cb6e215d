package com.app.tgtg.model.remote.payment.response

/** A payment provider's set-up data, e.g. the client token Braintree needs. */
data class ProviderResponse(
    var provider: String? = null,
    var brainTreeToken: BrainTreeToken? = null
)

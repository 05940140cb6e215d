/*
 * The client token Braintree needs, carried in ProviderResponse.
 */
package com.app.tgtg.model.remote.payment.response

data class BrainTreeToken(
    var token: String? = null
)

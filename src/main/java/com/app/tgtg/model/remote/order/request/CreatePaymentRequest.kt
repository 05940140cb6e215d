package com.app.tgtg.model.remote.order.request

import com.app.tgtg.model.remote.order.AuthorizationPayload

/** Pays a reserved order with the given provider. */
data class CreatePaymentRequest(
    var paymentProvider: String? = null,
    var authorization: AuthorizationPayload? = null,
    var returnUrl: String? = null
)

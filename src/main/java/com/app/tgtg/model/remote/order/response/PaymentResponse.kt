package com.app.tgtg.model.remote.order.response

/** The state of a payment; action is the provider's next step (JSON) when one is needed. */
data class PaymentResponse(
    var paymentId: String? = null,
    var orderId: String? = null,
    var state: String? = null,
    var action: String? = null
)

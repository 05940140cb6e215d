package com.app.tgtg.model.remote.order

/** The current state of an order. */
data class OrderInfo(
    var orderId: String? = null,
    var state: OrderState? = null
)

package com.app.tgtg.model.remote.order.request

/** Reserves itemCount of an item for the user. */
data class CreateOrderRequest(
    var itemCount: Int = 1
)

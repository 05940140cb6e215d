package com.app.tgtg.model.remote.order.response

import com.app.tgtg.model.remote.Order
import com.app.tgtg.model.remote.user.requests.UserAddress

/** The outcome of reserving an item: the new order on SUCCESS, else why it failed. */
data class CreateOrderResponse(
    var state: CreateOrderState? = null,
    var order: Order? = null,
    var userAddress: UserAddress? = null
) {
    enum class CreateOrderState {
        SUCCESS,
        USER_BLOCKED,
        SALE_CLOSED,
        SOLD_OUT,
        OVER_USER_LIMIT,
        INSUFFICIENT_STOCK
    }
}

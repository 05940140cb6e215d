package com.app.tgtg.model.remote.order

/** The state of an order; stored by name in the orders table. */
enum class OrderState {
    ACTIVE,
    UNREDEEMED,
    REDEEMED,
    NOT_COLLECTED,
    REFUNDED_OR_CANCELLED
}

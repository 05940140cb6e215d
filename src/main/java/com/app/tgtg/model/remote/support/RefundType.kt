package com.app.tgtg.model.remote.support

/** What the customer chooses when a refund is offered for an order. */
enum class RefundType {
    ORIGINAL_PAYMENT,
    REFUSE_REFUND
}

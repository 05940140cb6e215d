/*
 * Cancels an order, giving the id of the chosen cancel reason.
 */
package com.app.tgtg.model.remote.order.request

data class CancelOrderRequest(
    var cancelReasonId: Int = 0
)

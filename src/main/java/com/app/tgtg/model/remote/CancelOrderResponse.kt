/*
 * Response body whose state is a CancelOrderState value, null by default.
 */
package com.app.tgtg.model.remote

import com.app.tgtg.model.remote.order.CancelOrderState

data class CancelOrderResponse(
    var state: CancelOrderState? = null
)

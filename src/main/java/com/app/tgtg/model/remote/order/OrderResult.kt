/*
 * Wraps one order returned for a request; null by default.
 */
package com.app.tgtg.model.remote.order

import com.app.tgtg.model.remote.Order

data class OrderResult(
    var order: Order? = null
)

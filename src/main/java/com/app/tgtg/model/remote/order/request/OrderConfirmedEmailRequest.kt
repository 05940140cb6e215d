/*
 * The address the order confirmation e-mail goes to.
 */
package com.app.tgtg.model.remote.order.request

data class OrderConfirmedEmailRequest(
    var email: String? = null
)

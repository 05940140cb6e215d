/*
 * One icon of a payment method, given by its URL.
 */
package com.app.tgtg.model.remote.payment

data class PaymentIcon(
    var url: String? = null
)

/*
 * The large icons of a payment method; null by default.
 */
package com.app.tgtg.model.remote.payment

data class PaymentIcons(
    var largeIcons: List<PaymentIcon>? = null
)

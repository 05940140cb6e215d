package com.app.tgtg.model.remote.payment

/** A payment method as a row of the method list. */
data class PaymentMethodWrapper(
    var paymentMethods: PaymentMethods? = null
)

package com.app.tgtg.model.remote.payment.request

/** Asks which payment methods can pay, listing the kinds the app supports. */
data class PaymentMethodsRequest(
    var supportedPaymentTypes: List<String>? = null
)

/*
 * The payment methods that can pay, a state saying why none may be listed, and each provider's
 * set-up data.
 */
package com.app.tgtg.model.remote.payment.response

import com.app.tgtg.model.remote.payment.PaymentMethods

data class PaymentMethodsResponse(
    var state: PaymentMethodsState? = null,
    var paymentMethods: ArrayList<PaymentMethods>? = null,
    var providerResponse: List<ProviderResponse>? = null
)

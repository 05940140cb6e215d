/*
 * Pairs a payment id with its checkout state as a value with generated equality and copy.
 */
package app.gateway.local

import app.payment.CheckoutState

data class PaymentData(
    val paymentId: String,
    val state: CheckoutState
)

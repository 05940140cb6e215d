/*
 * Whether payment methods could be listed, and if not, why.
 */
package com.app.tgtg.model.remote.payment.response

enum class PaymentMethodsState {
    SUCCESS,
    NO_PAYMENT_METHODS_AVAILABLE,
    USER_COUNTRY_NOT_SUPPORTED
}

package com.app.tgtg.model.remote.order

/**
 * The proof of payment handed to the server: type (or providerType) names the provider's payload
 * kind ("adyenAuthorizationPayload", "adyenAdditionalAuthorizationPayload",
 * "braintreeAuthorizationPayload"); the other fields are that provider's data.
 */
data class AuthorizationPayload(
    var paymentType: String? = null,
    var providerType: String? = null,
    var storeDetails: Boolean = false,
    var adyenPaymentMethodType: String? = null,
    var type: String? = null,
    var adyenAuthorizationPayload: String? = null,
    var adyenAdditionalDetails: String? = null,
    var adyenPaymentData: String? = null,
    var authorizationPayload: String? = null,
    var zipcode: String? = null,
    var deviceData: String? = null
)

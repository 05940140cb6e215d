/*
 * Creates an account by e-mail, with the user's country, platform, tracking opt-in and offer
 * consent.
 */
package com.app.tgtg.model.remote.user.requests

data class SignUpByEmailRequest(
    var countryIso: String? = null,
    var platform: String? = null,
    var email: String? = null,
    var optInTracking: Boolean = false,
    var consentOfferAuth: Boolean = false
)

package com.app.tgtg.model.remote.user.requests

/** Creates an account from a sign-in provider token ("FACEBOOK" or "GOOGLE"). */
data class SignUpByThirdPartyRequest(
    var provider: String? = null,
    var accessToken: String? = null,
    var countryIso: String? = null,
    var platform: String? = null,
    var optInTracking: Boolean = false,
    var consentOfferAuth: Boolean = false
)

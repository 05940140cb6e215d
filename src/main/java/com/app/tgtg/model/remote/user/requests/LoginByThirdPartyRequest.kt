package com.app.tgtg.model.remote.user.requests

/** Logs in with a token from a sign-in provider ("FACEBOOK" or "GOOGLE"). */
data class LoginByThirdPartyRequest(
    var provider: String? = null,
    var accessToken: String? = null
)

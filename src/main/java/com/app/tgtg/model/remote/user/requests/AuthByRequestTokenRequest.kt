package com.app.tgtg.model.remote.user.requests

/** Logs in with the token of an opened login link. */
data class AuthByRequestTokenRequest(
    var requestToken: String? = null,
    var email: String? = null,
    var deviceId: String? = null
)

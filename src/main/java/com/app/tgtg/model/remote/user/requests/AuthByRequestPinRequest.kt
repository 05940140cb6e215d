package com.app.tgtg.model.remote.user.requests

/** Logs in with the PIN code from the login e-mail. */
data class AuthByRequestPinRequest(
    var email: String? = null,
    var requestPin: String? = null,
    var deviceId: String? = null
)

package com.app.tgtg.model.remote.user.requests

/** Asks whether the login link of a pending e-mail login has been opened. */
data class AuthByRequestPollingIdRequest(
    var email: String? = null,
    var requestPollingId: String? = null,
    var deviceId: String? = null
)

package com.app.tgtg.model.remote.user.response

/** Like an e-mail login: WAIT with the pollingId of the mailed login link. */
data class EmailSignupResponse(
    var state: String? = null,
    var pollingId: String? = null
)

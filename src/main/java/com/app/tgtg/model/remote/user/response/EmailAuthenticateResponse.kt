package com.app.tgtg.model.remote.user.response

/** state is WAIT (mail sent, poll with pollingId), TERMS (new user: sign up first) or PARTNER (log in at partnerUrl). */
data class EmailAuthenticateResponse(
    var state: String? = null,
    var pollingId: String? = null,
    var partnerUrl: String? = null
)

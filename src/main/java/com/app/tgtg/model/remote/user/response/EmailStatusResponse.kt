package com.app.tgtg.model.remote.user.response

/** The state of the user's e-mail address and of a pending change to pending_email. */
data class EmailStatusResponse(
    var status: String? = null,
    var pending_email: String? = null
)

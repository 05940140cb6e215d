package com.app.tgtg.model.remote.user.response

/**
 * The state of the user's e-mail address (e.g. VERIFY_EMAIL_CHANGE while a change waits for
 * confirmation), the address in use and the one a pending change would set.
 */
data class EmailStatusResponse(
    var status: String? = null,
    var current_email: String? = null,
    var pending_email: String? = null
)

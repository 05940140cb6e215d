package com.app.tgtg.model.remote.user.requests

/** Starts an e-mail login: the server mails a login link and PIN. */
data class EmailAuthenticateRequest(
    var email: String? = null
)

package com.app.tgtg.model.remote.user.requests

/** Logs in with a login token handed over from the web site. */
data class DirectWebToAppLoginRequest(
    var email: String? = null,
    var token: String? = null
)

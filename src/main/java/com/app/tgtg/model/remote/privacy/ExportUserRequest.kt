package com.app.tgtg.model.remote.privacy

/** Asks for a copy of the user's data, sent to email. */
data class ExportUserRequest(
    var email: String? = null
)

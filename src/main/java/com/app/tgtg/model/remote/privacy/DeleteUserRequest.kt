package com.app.tgtg.model.remote.privacy

/** Asks to delete the account; the confirmation goes to email. */
data class DeleteUserRequest(
    var email: String? = null
)

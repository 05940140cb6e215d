package com.app.tgtg.model.remote.privacy

/** Asks to delete the account of the user whose email it names. */
data class DeleteUserRequest(
    var email: String? = null
)

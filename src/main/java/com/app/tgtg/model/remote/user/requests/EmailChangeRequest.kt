/*
 * Asks to change the user's e-mail address to newEmail.
 */
package com.app.tgtg.model.remote.user.requests

data class EmailChangeRequest(
    var newEmail: String? = null
)

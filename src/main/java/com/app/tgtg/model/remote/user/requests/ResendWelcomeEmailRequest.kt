/*
 * Asks to send the welcome e-mail again to this user.
 */
package com.app.tgtg.model.remote.user.requests

data class ResendWelcomeEmailRequest(
    var userId: String? = null
)

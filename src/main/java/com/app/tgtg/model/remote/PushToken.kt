package com.app.tgtg.model.remote

/** The device's push-notification token, sent to the server after login. */
data class PushToken(
    var pushToken: String? = null,
    var platform: String? = null
)

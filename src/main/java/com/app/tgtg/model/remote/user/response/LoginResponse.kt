package com.app.tgtg.model.remote.user.response

/** The answer to every login and sign-up: the session tokens and the user's startup data. */
data class LoginResponse(
    var accessToken: String? = null,
    var refreshToken: String? = null,
    var accessTokenTtlSeconds: Long? = null,
    var userCount: Long? = null,
    var startupData: StartupData = StartupData()
)

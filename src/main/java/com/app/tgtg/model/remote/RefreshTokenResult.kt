/*
 * New access and refresh tokens, plus the access token's lifetime in seconds.
 */
package com.app.tgtg.model.remote

data class RefreshTokenResult(
    var accessToken: String? = null,
    var refreshToken: String? = null,
    var accessTokenTtlSeconds: Long? = null
)

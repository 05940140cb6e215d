/*
 * Body carrying one refresh token string, null until it is set.
 */
package com.app.tgtg.model.remote

data class RefreshToken(
    var refreshToken: String? = null
)

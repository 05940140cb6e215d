/*
 * List of Server environments the app can target, null by default.
 */
package com.app.tgtg.model.remote

data class EnvironmentListResult(
    var entries: List<Server>? = null
)

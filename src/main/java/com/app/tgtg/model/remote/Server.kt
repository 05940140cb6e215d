package com.app.tgtg.model.remote

import com.app.tgtg.model.ModelJson

/** A backend environment the app can talk to; domain is the base URL of its REST API. */
data class Server(
    var name: String? = null,
    var domain: String? = null,
    var production: Boolean = false
) {
    fun toJson(): String = ModelJson.gson.toJson(this)

    companion object {
        @JvmStatic
        fun fromJson(json: String): Server = ModelJson.gson.fromJson(json, Server::class.java)
    }
}

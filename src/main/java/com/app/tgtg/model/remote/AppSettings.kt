package com.app.tgtg.model.remote

import com.app.tgtg.model.ModelJson

/**
 * Settings the server gives every app, logged in or not. onAppOpenMessage "blocking" blocks the
 * app; openMessageUrl is a message page to show once.
 */
data class AppSettings(
    var onAppOpenMessage: String? = null,
    var openMessageUrl: String? = null,
    var countries: ArrayList<Country>? = null,
    var sortedCountries: ArrayList<Country>? = null
) {
    fun toJson(): String = ModelJson.gson.toJson(this)

    companion object {
        @JvmStatic
        fun fromJson(json: String): AppSettings = ModelJson.gson.fromJson(json, AppSettings::class.java)
    }
}

package com.app.tgtg.model.remote

import com.app.tgtg.model.ModelJson

/** Settings of the logged-in user, as the server gives them. */
data class UserSettings(
    var panicMessage: String? = null,
    var isUserEmailVerified: Boolean = false,
    var hasActiveEmailChangeRequest: Boolean = false,
    var showManufacturerItems: Boolean = false,
    var isBusiness: Boolean = false,
    var myStoreUrl: String? = null,
    var phoneCountryCodeSuggestion: String? = null,
    var careersUrl: String? = null,
    var blogUrl: String? = null,
    var instagramUrl: String? = null,
    var hasAnyVouchers: Boolean = false,
    var hasExpiredPaymentMethods: Boolean = false
) {
    fun toJson(): String = ModelJson.gson.toJson(this)

    companion object {
        @JvmStatic
        fun fromJson(json: String): UserSettings = ModelJson.gson.fromJson(json, UserSettings::class.java)
    }
}

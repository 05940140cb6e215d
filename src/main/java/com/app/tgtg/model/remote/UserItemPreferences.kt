package com.app.tgtg.model.remote

import com.app.tgtg.model.ModelJson

/** The kinds of items and the collection times a user wants recommended. */
data class UserItemPreferences(
    var enabled: Boolean = false,
    var itemCategories: ArrayList<String>? = null,
    var collectionTimeRanges: ArrayList<String>? = null
) {
    fun toJson(): String = ModelJson.gson.toJson(this)

    companion object {
        @JvmStatic
        fun fromJson(json: String): UserItemPreferences =
            ModelJson.gson.fromJson(json, UserItemPreferences::class.java)
    }
}

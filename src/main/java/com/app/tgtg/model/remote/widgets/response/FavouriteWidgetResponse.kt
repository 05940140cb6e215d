package com.app.tgtg.model.remote.widgets.response

import com.app.tgtg.model.ModelJson

/** The user's favourites for the widget: currentTime is the server's time of the answer. */
data class FavouriteWidgetResponse(
    var currentTime: String? = null,
    var noOfFavourites: Int = 0,
    var items: List<FavouriteWidgetItem>? = null
) {
    fun toJson(): String = ModelJson.gson.toJson(this)
}

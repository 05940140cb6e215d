/*
 * Asks for the favourites shown in this user's widget.
 */
package com.app.tgtg.model.remote.widgets.request

data class FavouriteWidgetRequest(
    var userId: String? = null
)

/*
 * Items the user may pick as favourites; null by default.
 */
package com.app.tgtg.model.remote.item.response

data class FavouritePromptItemsResponse(
    var items: ArrayList<Item>? = null
)

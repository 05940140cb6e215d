package com.app.tgtg.model.remote.item.response

data class FavouritePromptItemsResponse(
    var items: List<Item> = emptyList()
)

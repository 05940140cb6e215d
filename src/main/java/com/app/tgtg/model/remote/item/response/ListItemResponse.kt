/*
 * Items returned by an item search; an empty list by default.
 */
package com.app.tgtg.model.remote.item.response

data class ListItemResponse(
    var items: List<Item> = emptyList()
)

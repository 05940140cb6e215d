/*
 * Says whether the item should be a favourite.
 */
package com.app.tgtg.model.remote.item.requests

data class SetFavoriteRequest(
    var isFavorite: Boolean = false
)

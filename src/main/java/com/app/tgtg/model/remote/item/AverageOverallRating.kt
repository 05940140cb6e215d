package com.app.tgtg.model.remote.item

import com.app.tgtg.model.JsonParcelable
import com.app.tgtg.model.jsonParcelCreator

/** The mean of an item's ratings (1 to 5) and how many there are. */
data class AverageOverallRating(
    var rating: Double = 0.0,
    var ratingCount: Int = 0
) : JsonParcelable() {
    companion object {
        @JvmField
        val CREATOR = jsonParcelCreator<AverageOverallRating>()
    }
}

package com.app.tgtg.model.remote.order

/** A rating of a collected order: overall, the bag's content and the store's service. */
data class OrderRatingItem(
    var overall: RatingScore = RatingScore(),
    var content: RatingScore = RatingScore(),
    var service: RatingScore = RatingScore(),
    var bagContentsDescription: String? = null,
    var positiveReasons: List<String>? = null
)

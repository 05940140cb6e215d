package com.app.tgtg.model.remote.order

/** One star rating, 1 to 5; 0 while not given. */
data class RatingScore(
    var score: Int = 0
)

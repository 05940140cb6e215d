package com.app.tgtg.model.remote.feedback

/** The answer picked in the feedback sheet; NONE until one is picked. */
enum class FeedbackRating {
    NONE,
    NOT_GOOD,
    GOOD,
    REALLY_GOOD
}

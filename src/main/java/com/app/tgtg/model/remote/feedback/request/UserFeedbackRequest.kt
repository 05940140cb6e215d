package com.app.tgtg.model.remote.feedback.request

/** Feedback on the app: a FeedbackRating and FeedbackContext name and a free comment. */
data class UserFeedbackRequest(
    var userId: String? = null,
    var rating: String? = null,
    var context: String? = null,
    var experiment: String? = null,
    var comment: String? = null
)

package com.app.tgtg.model.remote.feedback

/** Where in the app a feedback sheet was opened. */
enum class FeedbackContext {
    DISCOVER
}

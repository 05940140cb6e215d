package com.app.tgtg.model.remote.item.requests

/** Usage events of a logged-in user. */
data class TrackingEventsRequest(
    var userId: String? = null,
    var events: List<String>? = null
)

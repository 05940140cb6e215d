package com.app.tgtg.model.remote.item.requests

/** An event of the tracking-consent screen (BEFORE_ or AFTER_COOKIE_CONSENT) with the choices made. */
data class ConsentScreenEventRequest(
    var userId: String? = null,
    var eventType: String? = null,
    var eventSource: String? = null,
    var analyticsAccepted: Boolean? = null,
    var marketingAccepted: Boolean? = null
)

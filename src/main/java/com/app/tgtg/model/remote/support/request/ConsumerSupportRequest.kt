package com.app.tgtg.model.remote.support.request

/** A customer's support ticket, about an order or not, with uploaded pictures. */
data class ConsumerSupportRequest(
    var userId: String? = null,
    var orderId: String? = null,
    var topic: String? = null,
    var message: String? = null,
    var pictureIds: List<String>? = null
)

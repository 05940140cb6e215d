package com.app.tgtg.model.remote.order.request

/** One page of the order history, starting at year / month (null: the newest). */
data class ListOrdersRequest(
    var userId: String? = null,
    var year: Int? = null,
    var month: Int? = null
)

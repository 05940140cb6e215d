package com.app.tgtg.model.remote

/** One page of the order history; the next page starts at nextPageYear / nextPageMonth. */
data class OrderListMonthlyResult(
    var monthlyOrders: List<MonthlyOrders>? = null,
    var magicBagCount: Int? = null,
    var hasMore: Boolean? = null,
    var nextPageYear: Int? = null,
    var nextPageMonth: Int? = null
)

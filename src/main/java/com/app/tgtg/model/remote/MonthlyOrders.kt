package com.app.tgtg.model.remote

/** The orders of one calendar month (1 to 12), with the number that count as bought. */
data class MonthlyOrders(
    var year: Int = 0,
    var month: Int = 0,
    var orderCount: Int = 0,
    var orders: List<Order>? = null
)

/*
 * A flat list of Order records, unlike the month-grouped OrderListMonthlyResult.
 */
package com.app.tgtg.model.remote

data class OrderListResult(
    var orderList: List<Order>? = null
)

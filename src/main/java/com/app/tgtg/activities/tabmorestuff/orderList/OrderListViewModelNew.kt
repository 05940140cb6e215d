/*
 * Keeps the order list's LiveData and its paging cursor, page and flags, which OrderListActivity
 * reads, resets and observes across its loads.
 */
package com.app.tgtg.activities.tabmorestuff.orderList

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.analytics.AnalyticsTracker
import common.Resource
import v7.ErrorState as SyncLocationCoroutine
import app.domain.OrderRepository
import com.app.tgtg.model.remote.MonthlyOrders

class OrderListViewModelNew(
    val orderRepository: OrderRepository,
    val analytics: AnalyticsTracker
) : ViewModel() {

    // --------------------------------------------------
    // LIVE DATA
    // --------------------------------------------------

    val ordersResult = MutableLiveData<Resource<List<MonthlyOrders>?>>()

    /**
     * loadingState is an alias for loading, so a write to either is seen by observers of both.
     */
    val loading = MutableLiveData<Boolean>()
    val loadingState = loading

    val errorResult = MutableLiveData<Resource<SyncLocationCoroutine>>()

    // --------------------------------------------------
    // PAGINATION
    // --------------------------------------------------

    var nextCursor: Int? = null
    var hasMore: Boolean = true

    /**
     * null means no page has been loaded yet, which the activity treats as the first-page case.
     */
    var currentPage: Int? = null

    var loadRequested: Boolean = false

}

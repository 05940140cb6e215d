/*
 * Loads one page of monthly orders and saves the returned bag count into the stored impact. It
 * then posts the months to ordersResult and advances the nextCursor and currentPage paging
 * position. If any error other than cancellation occurs, it falls back to locally stored orders
 * grouped by month, but only while currentPage is null. With no local orders, it posts a
 * no-connection or generic error instead. The finally block resets loadRequested and loadingState
 * on every exit.
 */
package app.orderlist

import androidx.activity.o_2
import com.app.tgtg.activities.tabmorestuff.orderList.OrderListViewModelNew
import com.app.tgtg.model.remote.MonthlyOrders
import com.app.tgtg.model.remote.order.OrderState
import app.util.PickupUtils
import common.Resource
import java.net.UnknownHostException
import java.util.Calendar
import kotlin.coroutines.cancellation.CancellationException
import v7.ErrorState

suspend fun OrderListViewModelNew.fetchListItems() {
    try {
        // Call the API
        val response =
            orderRepository.fetchMonthlyOrders(nextCursor, currentPage)

        // A missing count is saved as 0 and replaces the stored value.
        val currentCount = response.magicBagCount ?: 0
        val impact = o_2.impact()
        impact.magicBagCount = currentCount
        o_2.saveImpact(impact)

        // Post the list (including nulls) to the observable
        ordersResult.postValue(Resource(response.monthlyOrders))

        // An empty or null page ends paging even if response.hasMore is true. Otherwise, a null
        // hasMore counts as false and the cursor moves to the year and month the response gives.
        if (response.monthlyOrders.isNullOrEmpty()) hasMore = false
        else {
            hasMore = response.hasMore ?: false
            nextCursor = response.nextPageYear
            currentPage = response.nextPageMonth
        }
    } catch (e: Throwable) {
        // Cancellation is rethrown rather than answered with local data. The finally block still
        // runs.
        if (e is CancellationException) throw e
        // Fall back to the locally stored orders
        val localOrders = orderRepository.fetchAllOrders()
        // When local orders exist but currentPage is set, nothing is posted to either observable.
        if (localOrders.isNullOrEmpty()) {
            errorResult.postValue(
                if (e is UnknownHostException) {
                    Resource(ErrorState.NoConnection)
                } else {
                    Resource(ErrorState.Generic {})
                }
            )
        } else if (currentPage == null) {
            // Group the orders by "year,month" of purchase, keeping their order
            val groupedMap =
                localOrders.groupBy {
                    // Calendar months count from 0, so a purchase in Calendar.MONTH 2 gets the key
                    // "<year>,3" in the device's default time zone. groupBy keeps each key's
                    // first-seen order.
                    Calendar.getInstance()
                        .apply { timeInMillis = PickupUtils.toMillis(it.timeOfPurchase) }
                        .let { cal -> "${cal.get(Calendar.YEAR)},${cal.get(Calendar.MONTH) + 1}" }
                }

            // Each key is split back into two ints, giving the year and the 1-based month.
            val monthlyOrdersList =
                groupedMap.map { (key, ordersInMonth) ->
                    val (year, month) = key.split(",").map { it.toInt() }

                    // Only ACTIVE, REDEEMED and UNREDEEMED orders are counted. Orders in other
                    // states stay in the month's list.
                    val activeOrderCount =
                        ordersInMonth.count { order ->
                            order.state == OrderState.ACTIVE ||
                                order.state == OrderState.REDEEMED ||
                                order.state == OrderState.UNREDEEMED
                        }
                    MonthlyOrders(
                        year,
                        month,
                        activeOrderCount,
                        ordersInMonth,
                    )
                }
            ordersResult.postValue(Resource(monthlyOrdersList))
        }
    } finally {
        // This runs after success, the fallback or cancellation, so a later load can be requested
        // and the loading indicator clears.
        loadRequested = false
        loadingState.postValue(false)
    }
}

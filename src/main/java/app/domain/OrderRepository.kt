package app.domain

import android.content.Context
import app.api.ApiClient
import app.api.ApiService
import app.gateway.local.OrderDao
import app.gateway.local.UserDataManager
import app.gateway.local.getAllOrders
import app.gateway.local.getOrderById
import app.gateway.local.insertOrder
import app.gateway.local.updateState
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.app.tgtg.tasks.RedeemWorker
import com.app.tgtg.model.remote.order.OrderState
import java.io.IOException
import com.app.tgtg.model.remote.Order
import com.app.tgtg.model.remote.OrderListMonthlyResult
import com.app.tgtg.model.remote.OrderListResult
import com.app.tgtg.model.remote.item.requests.ListItemRequest
import com.app.tgtg.model.remote.item.response.Item
import com.app.tgtg.model.remote.item.response.ListItemResponse
import com.app.tgtg.model.remote.order.CancelOrderState
import com.app.tgtg.model.remote.order.request.CancelOrderRequest
import com.app.tgtg.model.remote.order.request.ListActiveOrdersRequest
import com.app.tgtg.model.remote.order.request.ListOrdersRequest
import orderview.RepositoryResult

/**
 * One user's orders: the server's answers (api/order/v6/...) and their copies in the local
 * `orders` table, which the order screens show when the server cannot be reached.
 */
class OrderRepository(val context: Context, val orderDao: OrderDao) {

    private val api: ApiService
        get() = (ApiClient.instance ?: ApiClient(useProd = true).also { ApiClient.instance = it }).api

    /**
     * The order from the server, stored locally; on failure an error that carries the stored
     * copy, if any.
     */
    suspend fun fetchOrder(orderId: String): RepositoryResult<Order> =
        try {
            RepositoryResult.success(store(api.getOrder(orderId).order))
        } catch (e: Exception) {
            RepositoryResult.error(orderDao.getOrderById(orderId), e)
        }

    /** The order from the server again; null when it cannot be had, so the shown order stays. */
    suspend fun refreshOrder(orderId: String): RepositoryResult<Order>? =
        try {
            RepositoryResult.success(store(api.getOrder(orderId).order))
        } catch (e: Exception) {
            null
        }

    /**
     * Redeems the order on the server; the answer carries the order in its new state. Without a
     * connection the stored copy is marked redeemed and for sync, and RedeemWorker sends it once
     * the connection is back.
     */
    suspend fun redeemOrder(orderId: String): RepositoryResult<Order> =
        try {
            RepositoryResult.success(sendRedemption(orderId))
        } catch (e: IOException) {
            orderDao.updateState(orderId, OrderState.REDEEMED)
            WorkManager.getInstance(context).enqueueUniqueWork(
                "RedeemWorker", ExistingWorkPolicy.KEEP,
                OneTimeWorkRequest.Builder(RedeemWorker::class.java).setConstraints(
                    Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()
                ).build()
            )
            RepositoryResult.success(orderDao.getOrderById(orderId))
        } catch (e: Exception) {
            RepositoryResult.error(null, e)
        }

    /** Redeems the order on the server and stores its answer; throws when that fails. */
    suspend fun sendRedemption(orderId: String): Order? = store(api.redeemOrder(orderId).order)

    /** Cancels the order; null when the server could not be asked. */
    suspend fun cancelOrder(orderId: String): CancelOrderState? =
        try {
            api.cancelOrder(orderId, CancelOrderRequest()).state
        } catch (e: Exception) {
            null
        }

    /** Tells the server the order was not collected, then reads the order back. */
    suspend fun setOrderNotCollected(orderId: String): RepositoryResult<Order> =
        try {
            api.markNotCollected(orderId).close()
            fetchOrder(orderId)
        } catch (e: Exception) {
            RepositoryResult.error(null, e)
        }

    /** One page of the order history: the orders of a month, counted from the newest (null, null). */
    suspend fun fetchMonthlyOrders(year: Int?, month: Int?): OrderListMonthlyResult =
        api.listOrders(ListOrdersRequest(year = year, month = month))

    /** The user's active orders, from the server (an empty list when it sends none). */
    suspend fun getOrders(): List<Order> =
        api.listActiveOrders(ListActiveOrdersRequest(UserDataManager.getUserId2())).orderList.orEmpty()

    /** The user's past orders, from the server. */
    suspend fun getOrderListResult(): OrderListResult? =
        api.listInactiveOrders(ListOrdersRequest(userId = UserDataManager.getUserId2()))

    /** Every order stored locally. */
    suspend fun fetchAllOrders(): List<Order> = orderDao.getAllOrders()

    /** Bags matching the request (api/item/v7/), e.g. those near an order's pickup point. */
    suspend fun fetchListItems(request: ListItemRequest): RepositoryResult<ListItemResponse> =
        try {
            RepositoryResult.success(api.listItems(request))
        } catch (e: Exception) {
            RepositoryResult.error(null, e)
        }

    /** The bags of fetchListItems as a list, for the upsell list. */
    suspend fun fetchUpsellItems(request: ListItemRequest): RepositoryResult<List<Item>> {
        val result = fetchListItems(request)
        return RepositoryResult(result.status, result.data?.items, result.error)
    }

    private suspend fun store(order: Order?): Order? {
        if (order != null) orderDao.insertOrder(order)
        return order
    }
}

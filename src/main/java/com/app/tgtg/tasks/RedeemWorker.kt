package com.app.tgtg.tasks

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.domain.OrderRepository
import app.gateway.local.observeOrders
import app.gateway.local.setNeedsSync
import com.app.tgtg.model.remote.order.OrderState

/**
 * Sends the redemptions made without a connection: each local order redeemed on the device and
 * still marked for sync is redeemed on the server; the mark is cleared once the server took it.
 * When one could not be sent, the work is retried later.
 */
class RedeemWorker(
    context: Context,
    params: WorkerParameters,
    private val orderRepository: OrderRepository
) : CoroutineWorker(context, params) {

    override suspend fun doWork(): Result {
        val dao = orderRepository.orderDao
        var failed = false
        for (order in dao.observeOrders()) {
            if (order.state != OrderState.REDEEMED || order.needsSync != true) continue
            val orderId = order.orderId
            try {
                orderRepository.sendRedemption(orderId)
                dao.setNeedsSync(orderId, false)
            } catch (e: Exception) {
                failed = true
            }
        }
        return if (failed) Result.retry() else Result.success()
    }
}

package com.app.tgtg.activities.checkout.workers

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.api.ApiClient
import app.checkout.PaymentPollingConfig
import app.gateway.local.PaymentData
import app.gateway.local.ResultListener
import app.payment.CheckoutState
import app.payment.PaymentCardRepository
import kotlinx.coroutines.delay

/**
 * Asks the server for the state of one payment (input "paymentId", api/payment/v3/{paymentId})
 * until it is no longer pending, then hands the final state to the result listener. A payment
 * still pending after the last attempt, or an error, lets WorkManager retry the work later.
 * The repository and the listener are set by the DI graph once the worker is built.
 */
class PaymentStatusPolling(
    context: Context,
    params: WorkerParameters,
    private val config: PaymentPollingConfig
) : CoroutineWorker(context, params) {

    lateinit var paymentCardRepository: PaymentCardRepository

    lateinit var resultListener: ResultListener

    override suspend fun doWork(): Result {
        val paymentId = inputData.getString(PAYMENT_ID) ?: return Result.failure()
        val api = (ApiClient.instance ?: ApiClient(true).also { ApiClient.instance = it }).api
        repeat(config.maxAttempts) {
            val state = try {
                CheckoutState.from(api.getPayment(paymentId).state)
            } catch (e: Exception) {
                return Result.retry()
            }
            if (state != CheckoutState.PENDING) {
                resultListener.onResult(PaymentData(paymentId, state))
                return Result.success()
            }
            delay(config.intervalMillis)
        }
        return Result.retry()
    }

    companion object {
        const val PAYMENT_ID = "paymentId"
    }
}

/*
 * Suspending callback that takes PaymentData, returns any value.
 */
package app.gateway.local

interface ResultListener {
    suspend fun onResult(adyenResponse: PaymentData): Any
}

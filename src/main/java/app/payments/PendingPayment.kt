package app.payments

/**
 * A payment left with a payment provider (the app went out to a bank page or app): when it was
 * started, the provider's id, the return address the provider calls back and the item bought.
 * A timestamp of 0 means no payment is pending.
 */
class PendingPayment(
    @JvmField val timestamp: Long = 0L,
    @JvmField val paymentId: String? = null,
    @JvmField val returnUrl: String? = null,
    @JvmField val itemId: String = ""
)

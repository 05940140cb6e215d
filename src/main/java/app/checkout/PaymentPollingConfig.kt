package app.checkout

/** How the payment status worker polls: the pause between two asks, and how many asks at most. */
object PaymentPollingConfig {
    val intervalMillis: Long = 2_000L
    val maxAttempts: Int = 30
}

package app.payment

/** Where a payment stands, as the server's payment status answers it. */
enum class CheckoutState {
    PENDING,
    AUTHORIZED,
    FAILED;

    companion object {
        /** The state named by the server; a name this app does not know counts as still pending. */
        fun from(name: String?): CheckoutState = values().firstOrNull { it.name == name } ?: PENDING
    }
}

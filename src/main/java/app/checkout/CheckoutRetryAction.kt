package app.checkout

/*
 * Resets the payment state and continues the checkout with the given payment method.
 */
class CheckoutRetryAction(val owner: PaymentFragment, val paymentMethod: String) : Function0<Unit> {
    override fun invoke() {
        // Clears the previous payment state so the retry starts fresh.
        owner.viewModel.resetPaymentState()
        owner.proceedWithPayment(paymentMethod)
    }
}

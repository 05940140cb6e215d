package app.payment

/** Where a payment of the payment sheet stands, as the server answered it. */
sealed class PaymentState

/** The payment went through: the order is paid. */
class PaymentSuccess(val paymentId: String) : PaymentState()

/** The provider refused the payment. */
object PaymentRefused : PaymentState()

/** The provider needs one more step first (3DS, a redirect): the provider's action as JSON. */
class PaymentAction(val action: String) : PaymentState()

/** The payment could not be made (no answer, a broken step). */
class PaymentFailure(val exception: Exception) : PaymentState()

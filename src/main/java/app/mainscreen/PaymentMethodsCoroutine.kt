package app.mainscreen

import app.gateway.local.UserDataManager
import com.app.tgtg.model.remote.payment.CardStatus

/**
 * Run on every resume of the main screen: asks for the user's payment methods and, when a saved
 * card has expired, marks it in the user settings and shows the More tab's dot icon.
 */
class PaymentMethodsCoroutine(
    private val presenter: MainPresenter
) {
    suspend fun run() {
        val hasExpired = try {
            presenter.userRepository.fetchPaymentMethods().paymentMethods.orEmpty()
                .any { it.cardStatus == CardStatus.EXPIRED }
        } catch (e: Exception) {
            // Failures leave the stored flag and the icon as they are
            return
        }
        UserDataManager.getSettings().hasExpiredPaymentMethods = hasExpired
        presenter.view.updateMoreMenuIcon(hasExpired, !presenter.hasMyStore())
    }
}

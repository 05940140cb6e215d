/*
 * Appends the saved payment method identifier from the biometrics response to a comma-joined list
 * stored under the user id plus _storeCardNoBio, then continues with proceedWithPayment. If the
 * response is missing, a PaymentFailure is posted, but the payment still proceeds.
 */
package app.checkout

import app.gateway.local.UserDataManager
import app.payment.PaymentFailure
import com.app.tgtg.activities.checkout.viewmodels.PaymentViewModel
import com.app.tgtg.model.remote.payment.response.BiometricsResponse

/*
 * Adds the saved payment method identifier to the user's comma-joined list of
 * cards stored without biometrics, then continues the checkout.
 */
class SaveBiometricCardAction(val owner: PaymentFragment, val paymentMethod: String) : Function0<Unit> {
    override fun invoke() {
        val viewModel: PaymentViewModel = owner.viewModel
        val bioData: BiometricsResponse? = viewModel.biometricsResponse
        if (bioData == null) {
            viewModel.paymentState().value = PaymentFailure(Exception("BioData is null"))
        } else {
            // The response must carry an identifier, or the !! throws before anything is stored.
            val savedPaymentMethodIdentifier = bioData.savedPaymentMethodIdentifier!!
            val id = UserDataManager.instance.user.userId
            val list = androidx.activity.o_2.cardIdsWithoutBiometrics()
            // Stored ids [a, b] plus new c give "a,b,c", and an empty list gives just "c". An id
            // already in the list is appended again.
            val joined = if (list.size != 0) {
                list.joinToString(",") + "," + savedPaymentMethodIdentifier
            } else {
                savedPaymentMethodIdentifier
            }
            androidx.activity.o_2.userFlags().edit().putString(id + "_storeCardNoBio", joined).apply()
        }
        owner.proceedWithPayment(paymentMethod)
    }
}

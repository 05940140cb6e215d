package app.checkout

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.app.tgtg.R
import com.app.tgtg.customview.TGTGLoadingView
import com.app.tgtg.model.remote.payment.PaymentMethods

/**
 * The payment sheet the checkout sheet hands off to: it pays the created order with the method
 * the user chose. Its arguments are the ones EmbeddedCheckoutFragment.startPayment writes
 * ("selectedPaymentMethod", "isDonation", "returnUrl", "orderCreatedAt", "itemId",
 * "brainTreeToken").
 *
 * No payment provider's SDK is served to this build (the provider classes are stand-ins that
 * answer unpaid), so the payment does not go through: the sheet tells the user and closes.
 */
class EmbeddedPaymentFragment : BaseCheckoutFragment() {

    val selectedPaymentMethod: PaymentMethods?
        get() = arguments?.getParcelable("selectedPaymentMethod")

    val isDonation: Boolean
        get() = arguments?.getBoolean("isDonation", false) ?: false

    val returnUrl: String?
        get() = arguments?.getString("returnUrl")

    val orderCreatedAt: Long
        get() = arguments?.getLong("orderCreatedAt", 0L) ?: 0L

    val itemId: String?
        get() = arguments?.getString("itemId")

    val brainTreeToken: String?
        get() = arguments?.getString("brainTreeToken")

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = TGTGLoadingView(requireContext())

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The payment answers unpaid: nothing is charged, the user is told and the sheet closes.
        Toast.makeText(requireContext(), R.string.generic_err_undefined_error, Toast.LENGTH_SHORT).show()
        dismissAllowingStateLoss()
    }
}

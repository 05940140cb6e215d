/*
 * Reacts to a tap on a payment method in the list; wrappers with no methods or an inactive card
 * are ignored. A FAKE_DOOR method without vouchers opens FakeDoorVoucherDialog with its icon and
 * name instead of paying. Any other method is selected in the view model and then either rejected
 * with a toast when the quantity exceeds itemsAvailable, or paid for at once. Both paths end with
 * an ACTION_PAYMENT_METHOD_SELECTED_FROM_LIST analytics event.
 */
package app.checkout

import android.os.Bundle
import android.widget.Toast
import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsTracker
import com.app.tgtg.R
import com.app.tgtg.model.remote.payment.CardStatus
import com.app.tgtg.model.remote.payment.PaymentMethodWrapper
import com.app.tgtg.model.remote.payment.PaymentType
import app.checkout.ui.FakeDoorVoucherDialog

class PaymentMethodTappedHandler(private val paymentFragment: EmbeddedCheckoutFragment) :
    (PaymentMethodWrapper) -> Unit {

    override fun invoke(paymentMethod: PaymentMethodWrapper) {
        val paymentMethods = paymentMethod.paymentMethods
        if (paymentMethods != null && paymentMethods.cardStatus == CardStatus.ACTIVE) {
            if (paymentMethods.paymentType == PaymentType.FAKE_DOOR && !paymentMethods.hasVouchersEnabled) {
                paymentFragment.apply {
                    val bundle = Bundle()
                    // Only the first large icon's URL is passed; when there is none, the key is
                    // left out of the bundle, as is the name below.
                    paymentMethods.icons?.largeIcons?.firstOrNull()?.url?.let {
                        bundle.putString("paymentMethodIcon", it)
                    }
                    paymentMethods.recurringInfo?.getDisplayValue(PaymentType.FAKE_DOOR)?.let {
                        bundle.putString("paymentMethodName", it)
                    }
                    val dialog = FakeDoorVoucherDialog()
                    dialog.arguments = bundle
                    fakeDoorDialog = dialog
                    dialog.show(childFragmentManager, "ape_view")
                }
            } else {
                paymentFragment.apply {
                    // The method is selected even when the quantity check then rejects it, in
                    // which case resetPaymentSelection(true) follows.
                    viewModel.selectPaymentMethod(paymentMethods)
                    val quantity = selectedQuantity
                    // A missing item counts as 0 available, so any positive quantity is rejected;
                    // quantity 3 against itemsAvailable 2 also shows the toast.
                    if (quantity > (viewModel.item?.itemsAvailable ?: 0)) {
                        // The chosen quantity is more than the voucher allows
                        val context = requireContext()
                        // The available count is the format's one argument, passed as text.
                        val message = String.format(
                            resources.getString(R.string.checkout_view_toast_voucher_not_applicable_for_quantity),
                            (viewModel.item?.itemsAvailable ?: 0).toString()
                        )
                        Toast.makeText(context, message, Toast.LENGTH_LONG).show()
                        resetPaymentSelection(true)
                    } else {
                        // The pay button is disabled and loading shown before payWithPaymentMethod
                        // starts, so it cannot be tapped again meanwhile.
                        binding!!.payButton.isEnabled = false
                        showLoading()
                        payWithPaymentMethod(paymentMethods)
                    }
                }
            }

            // Sent for every active method, including the fake-door dialog and the rejected
            // quantity; Is_Saved_Payment_Method is null when providerType is null.
            paymentFragment.apply {
                AnalyticsTracker.instance.trackEvent(
                    event = AnalyticsEvent.ACTION_PAYMENT_METHOD_SELECTED_FROM_LIST,
                    analyticsProperties = mapOf(
                        "Payment_Method" to paymentMethods.paymentType?.name,
                        "Payment_Provider" to paymentMethods.paymentProvider,
                        "Order_Id" to viewModel.orderId,
                        "Is_Default_Payment_Method" to (viewModel.defaultPaymentMethod != null),
                        "Is_Saved_Payment_Method " to paymentMethods.providerType?.let { it == "adyenSavedPaymentMethod" },
                        "Manufacturers_Item" to viewModel.isManufacturersItem()
                    )
                )
            }
        }
    }
}

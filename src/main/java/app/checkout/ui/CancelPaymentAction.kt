/*
 * Cancels a third-party payment while its dialog is showing. It tells the fragment's
 * cancelListener, or, when there is none, the hosting item-view or donation activity. It then logs
 * the cancellation and dismisses the dialog.
 */
package app.checkout.ui

import com.app.tgtg.activities.donations.DonationActivity
import com.app.tgtg.activities.itemview.ItemViewActivity
import app.analytics.AnalyticsTracker
import app.analytics.AnalyticsEvent

class CancelPaymentAction(private val fragment: WaitingThirdPartyDialog, private val orderId: String?) : Function0<Unit> {
    override fun invoke() {
        // With no dialog attached, nothing is notified, logged or dismissed.
        fragment.dialog?.let {
            val listener = fragment.cancelListener
            if (listener != null) {
                listener.onPaymentCancelled(orderId)
            } else {
                // Without a listener, the hosting activity handles the cancellation
                val activity = fragment.activity
                // Any other type of host activity gets no cancellation call, but the event is
                // still logged.
                if (activity is ItemViewActivity) {
                    (fragment.activity as ItemViewActivity).onPaymentCancelled(orderId)
                } else if (activity is DonationActivity) {
                    (fragment.activity as DonationActivity).onPaymentCancelled(orderId)
                }
            }
            // A null orderId is logged as an empty value.
            AnalyticsTracker.logEvent(AnalyticsEvent.ACTION_CANCEL_THIRDPARTY_PAYMENT, "Order_Id", orderId ?: "")
            it.dismiss()
        }
    }
}

/*
 * Sends an additional payment authorization whenever the Adyen action component reports a result,
 * an ActionComponentData carrying details and payment data. caseId picks one of two variants. In
 * case 0, a missing payment id can be recovered from a recent pending payment. In every other
 * case, a missing id stops the flow at once. A failure hides the fragment's loading overlay and
 * shows a generic error toast; success ends in PaymentViewModel.authorizePayment with the provider
 * "ADYEN".
 */
package app.checkout;

import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.adyen.checkout.components.ActionComponentData;
import com.app.tgtg.R;
import com.app.tgtg.activities.checkout.viewmodels.PaymentViewModel;
import com.app.tgtg.model.remote.order.AuthorizationPayload;

import app.checkout.ui.LoadingOverlay;

import app.payments.PendingPayment;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.Job;

/**
 * Bound to one PaymentFragment and one variant number. The observed value must be an
 * ActionComponentData, or the cast in onChanged throws ClassCastException.
 */
public final class AuthorizationObserver implements Observer {
    /**
     * Only 0 selects the recovery branch; every other value, not just 1, runs the default branch.
     */
    public final int caseId;
    public final PaymentFragment fragment;

    public AuthorizationObserver(PaymentFragment paymentFragment, int caseId) {
        this.caseId = caseId;
        this.fragment = paymentFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object value) {
        switch (this.caseId) {
            case 0:
                PaymentFragment paymentFragment = this.fragment;
                ActionComponentData actionComponentData = (ActionComponentData) value;
                Intrinsics.checkNotNullParameter(paymentFragment, "this$0");
                // Example: a pending payment stamped 5 minutes ago passes the check below, since 5
                // minutes is under 12 minutes (720000 ms). One stamped 13 minutes ago, or one with
                // a zero timestamp, leaves this flag false.
                boolean recentPayment = false;
                // The pending payment is consulted only when the view model has no payment id;
                // with an id present, control goes straight to onPaymentReady.
                if (paymentFragment.getPaymentViewModel().getPaymentId() == null) {
                    // A stored pending payment is only reused while it is less than 12 minutes old
                    if (androidx.activity.o_2.pendingPayment().timestamp != 0 && System.currentTimeMillis() - androidx.activity.o_2.pendingPayment().timestamp < TimeUnit.MINUTES.toMillis(12L)) {
                        recentPayment = true;
                    }
                    // Without a usable pending payment there is no id to authorize against, so the
                    // flow stops after hiding the overlay and showing the toast.
                    if (!recentPayment) {
                        LoadingOverlay loadingOverlay = paymentFragment.loadingOverlay;
                        if (loadingOverlay != null) {
                            loadingOverlay.hide();
                        }
                        Toast.makeText(paymentFragment.requireContext(), R.string.generic_err_undefined_error, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    PendingPayment pendingPayment = androidx.activity.o_2.pendingPayment();
                    PaymentViewModel paymentViewModel = paymentFragment.getPaymentViewModel();
                    String paymentId = pendingPayment.paymentId;
                    Objects.requireNonNull(paymentViewModel);
                    Intrinsics.checkNotNullParameter(paymentId, "id");
                    // The id is stored under the "paymentId" saved-state key before the later
                    // getPaymentId() call, whose result checkNotNull requires to be non-null.
                    paymentViewModel.savedState.set("paymentId", paymentId);
                }
                paymentFragment.onPaymentReady();
                // Any running status job is cancelled before the new authorization starts, so an
                // older status job does not keep running alongside it.
                Job statusJob = paymentFragment.getPaymentViewModel().statusJob;
                if (statusJob != null) {
                    statusJob.cancel(null);
                }
                PaymentViewModel paymentViewModel2 = paymentFragment.getPaymentViewModel();
                String currentPaymentId = paymentFragment.getPaymentViewModel().getPaymentId();
                Intrinsics.checkNotNull(currentPaymentId);
                // The payload carries the save-payment-method flag, the type tag
                // "adyenAdditionalAuthorizationPayload", the action details as a string and the
                // component's payment data; all other fields are null. String.valueOf turns null
                // details into "null".
                paymentViewModel2.authorizePayment(new AuthorizationPayload(null, null, paymentFragment.getPaymentViewModel().savePaymentMethod, null, "adyenAdditionalAuthorizationPayload", null, String.valueOf(actionComponentData.getDetails()), actionComponentData.getPaymentData(), null, null, null), currentPaymentId, "ADYEN");
                return;
            default:
                PaymentFragment paymentFragment2 = this.fragment;
                ActionComponentData actionComponentData2 = (ActionComponentData) value;
                Intrinsics.checkNotNullParameter(paymentFragment2, "this$0");
                // Unlike case 0, this branch never consults the pending payment: a missing id
                // always ends in the error toast.
                if (paymentFragment2.getPaymentViewModel().getPaymentId() == null) {
                    LoadingOverlay loadingOverlay2 = paymentFragment2.loadingOverlay;
                    if (loadingOverlay2 != null) {
                        loadingOverlay2.hide();
                    }
                    Toast.makeText(paymentFragment2.requireContext(), R.string.generic_err_undefined_error, Toast.LENGTH_SHORT).show();
                    return;
                }
                PaymentViewModel paymentViewModel3 = paymentFragment2.getPaymentViewModel();
                String currentPaymentId2 = paymentFragment2.getPaymentViewModel().getPaymentId();
                Intrinsics.checkNotNull(currentPaymentId2);
                paymentViewModel3.authorizePayment(new AuthorizationPayload(null, null, paymentFragment2.getPaymentViewModel().savePaymentMethod, null, "adyenAdditionalAuthorizationPayload", null, String.valueOf(actionComponentData2.getDetails()), actionComponentData2.getPaymentData(), null, null, null), currentPaymentId2, "ADYEN");
                return;
        }
    }
}

/*
 * Receives the checkout SDK's availability result for Google Pay. When the result is true, it
 * stores the captured payment methods in the fragment's state. Either way it passes the boolean to
 * the consumer given at construction. The payment method must be non-null and the configuration is
 * cast to GooglePayConfiguration, but neither is otherwise used.
 */
package app.checkout.ui;

import androidx.core.util.Consumer;
import app.checkout.PaymentFragment;
import com.adyen.checkout.components.ComponentAvailableCallback;
import com.adyen.checkout.components.base.Configuration;
import com.adyen.checkout.components.model.paymentmethods.PaymentMethod;
import com.adyen.checkout.googlepay.GooglePayConfiguration;
import com.app.tgtg.model.remote.payment.PaymentMethods;
import kotlin.jvm.internal.Intrinsics;

public final class PaymentAvailabilityCallback implements ComponentAvailableCallback {
    public final Consumer googlePayConsumer;
    public final PaymentMethods paymentMethods;
    public final PaymentFragment fragment;

    public PaymentAvailabilityCallback(PaymentFragment paymentFragment, PaymentMethods paymentMethods, androidx.fragment.app.p_2 consumer) {
        this.fragment = paymentFragment;
        this.paymentMethods = paymentMethods;
        this.googlePayConsumer = consumer;
    }

    @Override // com.adyen.checkout.components.ComponentAvailableCallback
    public final void onAvailabilityResult(boolean z, PaymentMethod paymentMethod, Configuration configuration) {
        PaymentFragment paymentFragment = this.fragment;
        PaymentMethods paymentMethods = this.paymentMethods;
        Consumer consumer = this.googlePayConsumer;
        GooglePayConfiguration googlePayConfiguration = (GooglePayConfiguration) configuration;
        Intrinsics.checkNotNullParameter(paymentFragment, "this$0");
        Intrinsics.checkNotNullParameter(consumer, "$googlePayConsumer");
        Intrinsics.checkNotNullParameter(paymentMethod, "<anonymous parameter 1>");
        // State is written only on a true result, so a false result leaves any payment methods
        // stored earlier in place.
        if (z) {
            paymentFragment.getState().paymentMethods = paymentMethods;
        }
        // The consumer hears both outcomes, so the caller can go on whether or not Google Pay is
        // available.
        consumer.accept(Boolean.valueOf(z));
    }
}

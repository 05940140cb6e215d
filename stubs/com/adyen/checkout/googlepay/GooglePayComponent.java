// Stand-in for com.adyen.checkout.googlepay.GooglePayComponent of Adyen Checkout 4 (not served): a billing stand-in, so Google Pay is never available.
package com.adyen.checkout.googlepay;

import android.app.Application;
import com.adyen.checkout.components.ComponentAvailableCallback;
import com.adyen.checkout.components.model.paymentmethods.PaymentMethod;

public class GooglePayComponent {

    public static final Provider PROVIDER = new Provider();

    public static final class Provider {

        public void isAvailable(Application application, PaymentMethod paymentMethod, GooglePayConfiguration configuration,
                ComponentAvailableCallback<GooglePayConfiguration> callback) {
            callback.onAvailabilityResult(false, paymentMethod, configuration);
        }
    }
}

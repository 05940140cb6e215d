// Stand-in for com.adyen.checkout.components.ComponentAvailableCallback of Adyen Checkout 4 (not served): told whether a payment method can be used.
package com.adyen.checkout.components;

import com.adyen.checkout.components.base.Configuration;
import com.adyen.checkout.components.model.paymentmethods.PaymentMethod;

public interface ComponentAvailableCallback<T extends Configuration> {

    void onAvailabilityResult(boolean isAvailable, PaymentMethod paymentMethod, T config);
}

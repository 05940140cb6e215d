// Stand-in for com.adyen.checkout.components.GenericComponentState of Adyen Checkout 4 (not served): a component's collected data and whether it is
// complete.
package com.adyen.checkout.components;

import com.adyen.checkout.components.model.payments.request.PaymentComponentData;
import com.adyen.checkout.components.model.payments.request.PaymentMethodDetails;

public class GenericComponentState<T extends PaymentMethodDetails> {

    private final PaymentComponentData<T> data;

    private final boolean valid;

    public GenericComponentState(PaymentComponentData<T> data, boolean valid) {
        this.data = data;
        this.valid = valid;
    }

    public PaymentComponentData<T> getData() {
        return data;
    }

    public boolean isValid() {
        return valid;
    }
}

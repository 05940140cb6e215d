// Stand-in for com.adyen.checkout.googlepay.GooglePayComponentState of Adyen Checkout 4 (not served).
package com.adyen.checkout.googlepay;

import com.adyen.checkout.components.GenericComponentState;
import com.adyen.checkout.components.model.payments.request.PaymentComponentData;
import com.adyen.checkout.components.model.payments.request.PaymentMethodDetails;

public class GooglePayComponentState extends GenericComponentState<PaymentMethodDetails> {

    public GooglePayComponentState(PaymentComponentData<PaymentMethodDetails> data, boolean valid) {
        super(data, valid);
    }
}

// Stand-in for com.adyen.checkout.blik.BlikComponent of Adyen Checkout 4 (not served): the six-digit code from the shopper's
// banking app.
package com.adyen.checkout.blik;

import com.adyen.checkout.components.base.FieldComponent;
import com.adyen.checkout.components.model.paymentmethods.PaymentMethod;
import com.adyen.checkout.components.model.payments.request.BlikPaymentMethod;

public class BlikComponent extends FieldComponent<BlikPaymentMethod> {

    public BlikComponent(PaymentMethod paymentMethod) {
        super(paymentMethod, "BLIK code", "[0-9]{6}");
    }

    @Override
    protected BlikPaymentMethod details(String value) {
        BlikPaymentMethod method = new BlikPaymentMethod();
        method.blikCode = value;
        return method;
    }
}

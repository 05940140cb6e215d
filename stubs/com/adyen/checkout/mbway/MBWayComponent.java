// Stand-in for com.adyen.checkout.mbway.MBWayComponent of Adyen Checkout 4 (not served): the shopper's mobile number, where the
// MB WAY app asks them to approve the payment.
package com.adyen.checkout.mbway;

import com.adyen.checkout.components.base.FieldComponent;
import com.adyen.checkout.components.model.paymentmethods.PaymentMethod;
import com.adyen.checkout.components.model.payments.request.MBWayPaymentMethod;

public class MBWayComponent extends FieldComponent<MBWayPaymentMethod> {

    public MBWayComponent(PaymentMethod paymentMethod) {
        super(paymentMethod, "Mobile number", "\\+?[0-9]{9,15}");
    }

    @Override
    protected MBWayPaymentMethod details(String value) {
        MBWayPaymentMethod method = new MBWayPaymentMethod();
        method.telephoneNumber = value;
        return method;
    }
}

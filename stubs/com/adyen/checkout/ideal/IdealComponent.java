// Stand-in for com.adyen.checkout.ideal.IdealComponent of Adyen Checkout 4 (not served): iDEAL with no field, the bank being
// chosen on the bank's own page after the redirect.
package com.adyen.checkout.ideal;

import com.adyen.checkout.components.base.FieldComponent;
import com.adyen.checkout.components.model.paymentmethods.PaymentMethod;
import com.adyen.checkout.components.model.payments.request.IdealPaymentMethod;

public class IdealComponent extends FieldComponent<IdealPaymentMethod> {

    public IdealComponent(PaymentMethod paymentMethod) {
        super(paymentMethod, null, "");
    }

    @Override
    protected IdealPaymentMethod details(String value) {
        return new IdealPaymentMethod();
    }
}

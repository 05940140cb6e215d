// Stand-in for com.adyen.checkout.components.model.payments.request.PaymentComponentData of Adyen Checkout 4 (not served): what a component collected.
package com.adyen.checkout.components.model.payments.request;

public class PaymentComponentData<T extends PaymentMethodDetails> {

    private T paymentMethod;

    public T getPaymentMethod() {
        return paymentMethod;
    }

    public void setPaymentMethod(T paymentMethod) {
        this.paymentMethod = paymentMethod;
    }
}

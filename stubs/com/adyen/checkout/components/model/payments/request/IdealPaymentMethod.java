// Stand-in for com.adyen.checkout.components.model.payments.request.IdealPaymentMethod of Adyen Checkout 4 (not served).
package com.adyen.checkout.components.model.payments.request;

public class IdealPaymentMethod extends PaymentMethodDetails {
}

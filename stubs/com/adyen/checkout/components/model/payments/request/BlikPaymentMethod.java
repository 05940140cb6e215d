// Stand-in for com.adyen.checkout.components.model.payments.request.BlikPaymentMethod of Adyen Checkout 4 (not served).
package com.adyen.checkout.components.model.payments.request;

public class BlikPaymentMethod extends PaymentMethodDetails {
}

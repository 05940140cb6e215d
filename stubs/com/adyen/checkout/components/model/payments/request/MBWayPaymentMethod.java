// Stand-in for com.adyen.checkout.components.model.payments.request.MBWayPaymentMethod of Adyen Checkout 4 (not served).
package com.adyen.checkout.components.model.payments.request;

public class MBWayPaymentMethod extends PaymentMethodDetails {
}

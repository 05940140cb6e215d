// Stand-in for com.adyen.checkout.components.base.BasePaymentComponent of Adyen Checkout 4 (not served). n is the SDK's own state-notify lambda body,
// which the app's merged dispatcher calls; this stand-in's components hold no observers to notify.
package com.adyen.checkout.components.base;

public class BasePaymentComponent<A, B, C, D> {

    public static void n(BasePaymentComponent<?, ?, ?, ?> component) {
    }
}

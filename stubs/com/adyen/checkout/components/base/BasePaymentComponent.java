// Stand-in for com.adyen.checkout.components.base.BasePaymentComponent of Adyen Checkout 4 (not served): a payment form's
// component; its view reports what the shopper typed, and observers get each new state (D). n is the SDK's own
// state-notify lambda body, which the app's merged dispatcher calls: it hands the current state out again.
package com.adyen.checkout.components.base;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

public class BasePaymentComponent<A, B, C, D> {

    private final MutableLiveData<D> state = new MutableLiveData<>();

    public void observe(LifecycleOwner owner, Observer<? super D> observer) {
        state.observe(owner, observer);
    }

    protected void notifyStateChanged(D newState) {
        state.setValue(newState);
    }

    public static void n(BasePaymentComponent<?, ?, ?, ?> component) {
        notifyAgain(component);
    }

    private static <D> void notifyAgain(BasePaymentComponent<?, ?, ?, D> component) {
        if (component.state.getValue() != null) component.state.setValue(component.state.getValue());
    }
}

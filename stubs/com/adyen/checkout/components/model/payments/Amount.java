// Stand-in for com.adyen.checkout.components.model.payments.Amount of Adyen Checkout 4 (not served): a currency and a value in minor units.
package com.adyen.checkout.components.model.payments;

public class Amount {

    private String currency;

    private int value;

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}

// Stand-in for com.adyen.checkout.components.ActionComponentData of Adyen Checkout 4 (not served): the details an action (3DS, redirect) gave back.
package com.adyen.checkout.components;

import org.json.JSONObject;

public class ActionComponentData {

    private final JSONObject details;

    private final String paymentData;

    public ActionComponentData(JSONObject details, String paymentData) {
        this.details = details;
        this.paymentData = paymentData;
    }

    public JSONObject getDetails() {
        return details;
    }

    public String getPaymentData() {
        return paymentData;
    }
}

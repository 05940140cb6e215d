// Stand-in for com.adyen.checkout.components.model.payments.request.BlikPaymentMethod of Adyen Checkout 4 (not served).
package com.adyen.checkout.components.model.payments.request;

import org.json.JSONException;
import org.json.JSONObject;

public class BlikPaymentMethod extends PaymentMethodDetails {

    public String blikCode;

    @Override
    protected void fill(JSONObject json) throws JSONException {
        json.put("blikCode", blikCode);
    }
}

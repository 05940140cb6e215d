// Stand-in for com.adyen.checkout.components.model.payments.request.MBWayPaymentMethod of Adyen Checkout 4 (not served).
package com.adyen.checkout.components.model.payments.request;

import org.json.JSONException;
import org.json.JSONObject;

public class MBWayPaymentMethod extends PaymentMethodDetails {

    public String telephoneNumber;

    @Override
    protected void fill(JSONObject json) throws JSONException {
        json.put("telephoneNumber", telephoneNumber);
    }
}

// Stand-in for com.adyen.checkout.components.model.payments.response.Action of Adyen Checkout 4 (not served): the step the provider
// asks for before a payment is decided (its type, the payment data to send back, and a redirect's url).
package com.adyen.checkout.components.model.payments.response;

import com.adyen.checkout.core.model.ModelObject;
import org.json.JSONObject;

public class Action extends ModelObject {

    public static final Serializer<Action> SERIALIZER = new Serializer<Action>() {
        @Override
        public JSONObject serialize(Action modelObject) {
            throw new UnsupportedOperationException("actions are only received");
        }

        @Override
        public Action deserialize(JSONObject jsonObject) {
            Action action = new Action();
            action.type = jsonObject.optString("type", null);
            action.paymentData = jsonObject.optString("payment_data", null);
            action.url = jsonObject.optString("url", null);
            return action;
        }
    };

    private String type;

    private String paymentData;

    private String url;

    public String getType() {
        return type;
    }

    public String getPaymentData() {
        return paymentData;
    }

    public String getUrl() {
        return url;
    }
}

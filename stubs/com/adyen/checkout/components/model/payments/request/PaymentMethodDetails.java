// Stand-in for com.adyen.checkout.components.model.payments.request.PaymentMethodDetails of Adyen Checkout 4 (not served): the payment method a
// shopper filled in, sent as JSON with its type.
package com.adyen.checkout.components.model.payments.request;

import com.adyen.checkout.core.model.ModelObject;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class PaymentMethodDetails extends ModelObject {

    public static final Serializer<PaymentMethodDetails> SERIALIZER = new Serializer<PaymentMethodDetails>() {
        @Override
        public JSONObject serialize(PaymentMethodDetails modelObject) {
            try {
                return new JSONObject().put("type", modelObject.type);
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        public PaymentMethodDetails deserialize(JSONObject jsonObject) {
            throw new UnsupportedOperationException("payment method details are only sent");
        }
    };

    public String type;
}

// Stand-in for com.adyen.checkout.components.model.payments.request.PaymentMethodDetails of Adyen Checkout 4 (not served): the payment method a
// shopper filled in, sent as JSON with its type and the fields of its kind.
package com.adyen.checkout.components.model.payments.request;

import com.adyen.checkout.core.model.ModelObject;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class PaymentMethodDetails extends ModelObject {

    public static final Serializer<PaymentMethodDetails> SERIALIZER = new Serializer<PaymentMethodDetails>() {
        @Override
        public JSONObject serialize(PaymentMethodDetails modelObject) {
            try {
                JSONObject json = new JSONObject().put("type", modelObject.type);
                modelObject.fill(json);
                return json;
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

    /** Puts the fields of this kind of method into its JSON. */
    protected void fill(JSONObject json) throws JSONException {
    }
}

// Stand-in for com.adyen.checkout.components.model.paymentmethods.PaymentMethod of Adyen Checkout 4 (not served): a payment method the server offers.
package com.adyen.checkout.components.model.paymentmethods;

import com.adyen.checkout.core.model.ModelObject;
import org.json.JSONException;
import org.json.JSONObject;

public class PaymentMethod extends ModelObject {

    /**
     * Only type and name are written and read here; the SDK's serializer also handles fields such
     * as brands and details, which this stub drops.
     */
    public static final Serializer<PaymentMethod> SERIALIZER = new Serializer<PaymentMethod>() {
        @Override
        public JSONObject serialize(PaymentMethod modelObject) {
            try {
                return new JSONObject().put("type", modelObject.type).put("name", modelObject.name);
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        public PaymentMethod deserialize(JSONObject jsonObject) {
            PaymentMethod paymentMethod = new PaymentMethod();
            paymentMethod.type = jsonObject.optString("type", null);
            paymentMethod.name = jsonObject.optString("name", null);
            return paymentMethod;
        }
    };

    private String type;

    private String name;

    public String getType() {
        return type;
    }
}

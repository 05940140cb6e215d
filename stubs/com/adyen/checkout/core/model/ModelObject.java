// Stand-in for com.adyen.checkout.core.model.ModelObject of Adyen Checkout 4 (not served): a model that turns to and from JSON.
package com.adyen.checkout.core.model;

import org.json.JSONObject;

public abstract class ModelObject {

    public interface Serializer<T extends ModelObject> {

        JSONObject serialize(T modelObject);

        T deserialize(JSONObject jsonObject);
    }
}

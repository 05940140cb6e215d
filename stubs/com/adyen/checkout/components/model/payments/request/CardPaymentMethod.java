// Stand-in for com.adyen.checkout.components.model.payments.request.CardPaymentMethod of Adyen Checkout 4 (not served). The real SDK
// encrypts the card fields with the merchant's key; this build has no key, so the fields carry what was typed.
package com.adyen.checkout.components.model.payments.request;

import org.json.JSONException;
import org.json.JSONObject;

public class CardPaymentMethod extends PaymentMethodDetails {

    public String encryptedCardNumber;

    public String encryptedExpiryMonth;

    public String encryptedExpiryYear;

    public String encryptedSecurityCode;

    @Override
    protected void fill(JSONObject json) throws JSONException {
        json.put("encryptedCardNumber", encryptedCardNumber).put("encryptedExpiryMonth", encryptedExpiryMonth)
                .put("encryptedExpiryYear", encryptedExpiryYear).put("encryptedSecurityCode", encryptedSecurityCode);
    }
}

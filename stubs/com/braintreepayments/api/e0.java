// Stand-in for Braintree's card tokenize step (e0), SDK not served: once the configuration is known it tokenizes the card.
// There is no gateway: a card with a number of 12 to 19 digits and an expiry month and year becomes a nonce that carries
// its fields (JSON), as does a card of only a 3-4 digit security code (a saved card's re-entry); any other card, or a refused configuration, goes to the callback as the error. Tokenizing charges
// nothing: the server decides the payment.
package com.braintreepayments.api;

import org.json.JSONException;
import org.json.JSONObject;

public class e0 implements ConfigurationCallback {

    private final CardTokenizeCallback callback;

    private final d0_2 card;

    public e0(f0_2 cardClient, CardTokenizeCallback callback, d0_2 card) {
        this.callback = callback;
        this.card = card;
    }

    @Override
    public void onResult(Exception error) {
        if (error != null) {
            callback.onResult(null, error);
        } else if (card.f == null && card.j == null && card.k == null) {
            // Only a security code: the re-entry for a card the user saved (the CVC sheet).
            if (card.i == null || !card.i.matches("[0-9]{3,4}")) {
                callback.onResult(null, new Exception("CVV is invalid"));
            } else {
                try {
                    callback.onResult(new JSONObject().put("cvv", card.i).toString(), null);
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
            }
        } else if (card.f == null || !card.f.matches("[0-9]{12,19}")) {
            callback.onResult(null, new Exception("Credit card number is invalid"));
        } else if (card.j == null || card.k == null) {
            callback.onResult(null, new Exception("Expiration date is invalid"));
        } else {
            try {
                callback.onResult(new JSONObject().put("number", card.f).put("expirationMonth", card.j)
                        .put("expirationYear", card.k).put("cvv", card.i).toString(), null);
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}

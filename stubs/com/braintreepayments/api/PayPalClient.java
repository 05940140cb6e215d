// Stand-in for com.braintreepayments.api.PayPalClient of the Braintree SDK (not served): a billing stand-in. The real client opens
// PayPal's page, where the shopper logs in and approves; there is no PayPal here. With the client token the server gave, the
// approval comes back at once as a new one-time nonce, which the server then charges or refuses; without one the listener
// gets the refusal.
package com.braintreepayments.api;

import android.app.Activity;

import java.util.UUID;

public class PayPalClient {

    private final BraintreeClient client;

    private r2_2 listener;

    public PayPalClient(BraintreeClient client) {
        this.client = client;
    }

    public void setListener(r2_2 listener) {
        this.listener = listener;
    }

    public void tokenizePayPalAccount(Activity activity) {
        client.c(error -> {
            if (error != null) listener.b(error);
            else listener.a(new y1_2("paypal-" + UUID.randomUUID()));
        });
    }
}

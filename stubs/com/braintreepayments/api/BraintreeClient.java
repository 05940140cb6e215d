// Stand-in for com.braintreepayments.api.BraintreeClient of the Braintree SDK (not served): a billing stand-in. It reaches no
// gateway; with the client token the server gave, its configuration is ready, without one every request is refused.
package com.braintreepayments.api;

import android.content.Context;

public class BraintreeClient {

    private final String authorization;

    public BraintreeClient(Context context, String authorization) {
        this.authorization = authorization;
    }

    // getConfiguration: ready when the client has its token; otherwise the callback gets the refusal.
    public void c(ConfigurationCallback callback) {
        callback.onResult(authorization == null ? new Exception("Payment refused: no client token") : null);
    }
}

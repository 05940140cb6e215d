// Stand-in for com.braintreepayments.api.BraintreeClient of the Braintree SDK (not served): a billing stand-in, so it never
// reaches a gateway and every request it is asked to make is refused.
package com.braintreepayments.api;

import android.content.Context;

public class BraintreeClient {

    public BraintreeClient(Context context, String authorization) {
    }

    // getConfiguration: the stand-in has no gateway configuration, so the callback gets the refusal.
    public void c(ConfigurationCallback callback) {
        callback.onResult(new Exception("Payment refused: no payment gateway in this build"));
    }
}

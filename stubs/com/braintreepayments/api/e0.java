// Stand-in for Braintree's card tokenize step (e0), SDK not served: once the configuration is known it tokenizes the card;
// here the configuration is always refused, and the refusal goes to the card callback.
package com.braintreepayments.api;

public class e0 implements ConfigurationCallback {

    private final CardTokenizeCallback callback;

    public e0(f0_2 cardClient, CardTokenizeCallback callback, d0_2 card) {
        this.callback = callback;
    }

    @Override
    public void onResult(Exception error) {
        callback.onResult(null, error);
    }
}

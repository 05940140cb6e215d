// Stand-in for Braintree's CardClient (f0_2), SDK not served: tokenizes cards through its client (a).
package com.braintreepayments.api;

public class f0_2 {

    public final BraintreeClient a;

    public f0_2(BraintreeClient client) {
        this.a = client;
    }
}

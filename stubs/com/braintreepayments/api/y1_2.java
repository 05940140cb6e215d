// Stand-in for Braintree's PayPalAccountNonce (y1_2), SDK not served: b is the nonce string.
package com.braintreepayments.api;

public class y1_2 {

    public final String b;

    public y1_2(String nonce) {
        this.b = nonce;
    }
}

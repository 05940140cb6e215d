// Stand-in for Braintree's PayPal listener (r2_2), SDK not served: a(nonce) on success, b(error) on failure.
package com.braintreepayments.api;

public interface r2_2 {

    void a(y1_2 payPalAccountNonce);

    void b(Exception error);
}

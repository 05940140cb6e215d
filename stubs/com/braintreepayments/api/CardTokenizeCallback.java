// Stand-in for com.braintreepayments.api.CardTokenizeCallback of the Braintree SDK (not served): gets the card's nonce or the error.
package com.braintreepayments.api;

public interface CardTokenizeCallback {

    void onResult(String cardNonce, Exception error);
}

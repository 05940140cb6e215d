// Stand-in for the asymmetric key parameter base class that Braintree's SDK (not served) carries as c4_2: it remembers whether the key is private.
package com.braintreepayments.api;

public class c4_2 {

    public final boolean a;

    public c4_2(boolean isPrivate) {
        this.a = isPrivate;
    }
}

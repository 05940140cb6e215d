// Stand-in for Braintree's Card (d0_2), SDK not served: the number (f), CVV (i), expiry month (j) and year (k) to tokenize.
package com.braintreepayments.api;

public class d0_2 {

    public String f;

    public String i;

    public String j;

    public String k;
}

// Stand-in for com.braintreepayments.api.ConfigurationCallback of the Braintree SDK (not served): gets the gateway
// configuration, or here only the refusal.
package com.braintreepayments.api;

public interface ConfigurationCallback {

    void onResult(Exception error);
}

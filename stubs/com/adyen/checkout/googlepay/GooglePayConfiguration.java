// Stand-in for com.adyen.checkout.googlepay.GooglePayConfiguration of Adyen Checkout 4 (not served).
package com.adyen.checkout.googlepay;

import com.adyen.checkout.components.base.Configuration;

public class GooglePayConfiguration extends Configuration {
}

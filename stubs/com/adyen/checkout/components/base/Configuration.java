// Stand-in for com.adyen.checkout.components.base.Configuration of Adyen Checkout 4 (not served): a component's configuration.
package com.adyen.checkout.components.base;

public abstract class Configuration {
}

// Stand-in for com.adyen.checkout.components.ComponentError of Adyen Checkout 4 (not served).
package com.adyen.checkout.components;

import com.adyen.checkout.core.exception.ComponentException;

/**
 * The SDK's ComponentError also returns its exception through getException; this stub exposes only
 * the message.
 */
public class ComponentError {

    private final ComponentException exception;

    public ComponentError(ComponentException exception) {
        this.exception = exception;
    }

    public String getErrorMessage() {
        return exception.getMessage();
    }
}

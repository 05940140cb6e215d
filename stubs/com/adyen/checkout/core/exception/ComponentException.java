// Stand-in for com.adyen.checkout.core.exception.ComponentException of Adyen Checkout 4 (not served).
package com.adyen.checkout.core.exception;

public class ComponentException extends RuntimeException {

    public ComponentException(String message) {
        super(message);
    }
}

// Stand-in for Adyen components-core's Validation (not served): a field's check result; Invalid carries the string resource of its reason.
package com.adyen.checkout.components.ui;

public abstract class Validation {

    public static final class Invalid extends Validation {
        private final int reason;

        public Invalid(int reason) {
            this.reason = reason;
        }

        public int getReason() {
            return reason;
        }
    }
}

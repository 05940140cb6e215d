// Stand-in for com.adyen.checkout.qrcode.QRCodeComponent of Adyen Checkout 4 (not served). n is the SDK's own error-observer lambda body, which the
// app's merged observer calls; this stand-in shows no QR code, so it has no error to report.
package com.adyen.checkout.qrcode;

import com.adyen.checkout.core.exception.ComponentException;

public class QRCodeComponent {

    public static void n(QRCodeComponent component, ComponentException exception) {
    }
}

// Stand-in for com.adyen.checkout.components.api.LogoConnectionTask of Adyen Checkout 4 (not served). c is the SDK's own delivery lambda body, which
// the app's merged dispatcher calls; this stand-in loads no logos, so there is nothing to deliver.
package com.adyen.checkout.components.api;

import android.graphics.drawable.BitmapDrawable;

public class LogoConnectionTask {

    public static void c(LogoConnectionTask task, BitmapDrawable drawable) {
    }
}

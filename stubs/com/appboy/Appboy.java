// Stand-in for com.appboy.Appboy, the Braze/Appboy analytics SDK (the version the code uses is not served): it sends nothing
// and logs each purchase it is given. The static one-letter members are the SDK's own lambda bodies, which the app's merged
// dispatchers call; this stand-in has no session, user or queue for them to act on.
package com.appboy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import com.appboy.events.IValueCallback;
import com.appboy.models.outgoing.AppboyProperties;
import java.math.BigDecimal;

public class Appboy {

    private static Appboy instance;

    public static synchronized Appboy getInstance(Context context) {
        if (instance == null) {
            instance = new Appboy();
        }
        return instance;
    }

    public void logPurchase(String productId, String currencyCode, BigDecimal price, AppboyProperties properties) {
        Log.i("Appboy", "purchase " + productId + " " + price + " " + currencyCode
                + (properties == null ? "" : " " + properties));
    }

    public static void q(Appboy appboy, Activity activity) {
    }

    public static void b(Appboy appboy, String signature) {
    }

    public static void e(Appboy appboy, IValueCallback<?> callback) {
    }

    public static void n(Appboy appboy, Intent intent) {
    }

    public static void h(Appboy appboy, String value) {
    }

    public static void I(Appboy appboy) {
    }
}

// Stand-in for com.adyen.checkout.redirect.RedirectComponent of Adyen Checkout 4 (not served): sends the shopper to the
// provider's page (the action's url) in the browser or the provider's app.
package com.adyen.checkout.redirect;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.adyen.checkout.components.model.payments.response.Action;

public class RedirectComponent {

    public void handleAction(Activity activity, Action action) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(action.getUrl())));
    }
}

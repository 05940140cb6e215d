// Stand-in for Facebook's login service (the web or app login the SDK's FacebookActivity opens), which cannot be had
// here: it answers the SDK's login intent for the account the setting app.signin.account names, with an access
// token that names it (its email) and the permissions asked for, in the form the SDK's LoginManager reads.
package com.facebook.login;

import android.app.Activity;
import android.app.Instrumentation.ActivityResult;
import android.content.Intent;
import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import java.util.Collections;
import java.util.Date;

public final class LoginStandIn {

    /** System property: the email of the account that logs in; unset, the user backs out. */
    public static final String ACCOUNT = "app.signin.account";

    private LoginStandIn() {
    }

    /** The login's answer to the intent the SDK started (FacebookActivity with the login request). */
    public static ActivityResult answer(Intent loginIntent) {
        LoginClient.Request request = loginIntent.getBundleExtra(LoginFragment.REQUEST_KEY)
                .getParcelable(LoginFragment.EXTRA_REQUEST);
        String email = System.getProperty(ACCOUNT);
        if (email == null || email.isEmpty()) {
            Intent data = new Intent().putExtra(LoginFragment.RESULT_KEY, LoginClient.Result.createCancelResult(request, "User canceled log in."));
            return new ActivityResult(Activity.RESULT_CANCELED, data);
        }
        AccessToken token = new AccessToken(email, request.getApplicationId(), email, request.getPermissions(),
                Collections.<String>emptySet(), Collections.<String>emptySet(), AccessTokenSource.WEB_VIEW,
                new Date(System.currentTimeMillis() + 3_600_000L), new Date(), new Date(System.currentTimeMillis() + 3_600_000L));
        Intent data = new Intent().putExtra(LoginFragment.RESULT_KEY, LoginClient.Result.createTokenResult(request, token));
        return new ActivityResult(Activity.RESULT_OK, data);
    }
}

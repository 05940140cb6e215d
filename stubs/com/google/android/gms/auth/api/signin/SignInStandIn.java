// Stand-in for the Google sign-in service (Play services' account picker), which cannot be had here: it answers the
// app's sign-in intent for the account the setting app.signin.account names, as the picker's result would.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.app.Instrumentation.ActivityResult;
import android.content.Intent;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import java.util.Collections;

public final class SignInStandIn {

    /** System property: the email of the account the user picks; unset, the user backs out. */
    public static final String ACCOUNT = "app.signin.account";

    private SignInStandIn() {
    }

    /** The picker's answer to a sign-in intent: the account with an ID token that names it (its email). */
    public static ActivityResult answer(Intent signInIntent) {
        String email = System.getProperty(ACCOUNT);
        if (email == null || email.isEmpty()) return new ActivityResult(Activity.RESULT_CANCELED, null);
        GoogleSignInAccount account = GoogleSignInAccount.zaa(email, email, email, email, null, null, null,
                Long.MAX_VALUE / 1000, email, Collections.<Scope>emptySet());
        Intent data = new Intent()
                .putExtra("googleSignInAccount", account)
                .putExtra("googleSignInStatus", Status.RESULT_SUCCESS);
        return new ActivityResult(Activity.RESULT_OK, data);
    }
}

package zc;

import android.app.Activity;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

// GMS GoogleSignInClient under the name the code uses.
public final class a_2 {

    public final GoogleSignInClient client;

    public a_2(Activity activity, GoogleSignInOptions options) {
        this.client = GoogleSignIn.getClient(activity, options);
    }
}

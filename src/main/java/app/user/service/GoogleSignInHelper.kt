package app.user.service

import androidx.fragment.app.FragmentActivity
import com.app.tgtg.R
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions

/**
 * Builds sign-in options by copying the defaults, adding the web server client id from resources,
 * and building a GoogleSignInClient from them.
 */
class GoogleSignInHelper(val activity: FragmentActivity) {
    var signInClient: GoogleSignInClient
    var callback: GoogleSignInCallback? = null

    interface GoogleSignInCallback {
        fun onTokenReceived(token: String)
        fun onSignInFailed()
    }

    init {
        val serverClientId = activity.resources.getString(R.string.default_web_client_id)
        // Copies the defaults (id and profile), asks for an ID token for the web server client id
        // (the builder fails when the defaults already carry a different one) and for the email;
        // build() adds the openid scope.
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken(serverClientId)
            .requestEmail()
            .build()
        signInClient = GoogleSignIn.getClient(activity, gso)
    }
}

package signin

import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.Status

/** A Google sign-in result read from the sign-in intent: the account, if any, and its status. */
data class SignInResult(val account: GoogleSignInAccount?, val status: Status)

package app.signin

import android.content.Context
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.internal.Storage

/** The Google account this device signed in with, as Google sign-in stored it. */
class GoogleSignInManager private constructor(private val storage: Storage) {

    val account: GoogleSignInAccount?
        get() = storage.savedDefaultGoogleSignInAccount

    companion object {
        @JvmStatic
        fun getInstance(context: Context): GoogleSignInManager = GoogleSignInManager(Storage.getInstance(context))
    }
}

package app.signin.client

import android.app.Activity
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.tasks.Task

/** Google sign-in client of an activity, with the options it signed in with. */
class GoogleAccountClient(activity: Activity, options: GoogleSignInOptions) {

    private val client = GoogleSignIn.getClient(activity, options)

    fun signOut(): Task<Void> = client.signOut()
}

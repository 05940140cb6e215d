package app.user.service

import android.accounts.Account
import androidx.fragment.app.FragmentActivity
import com.app.tgtg.R
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.Scope
import fd.o_2
import java.util.ArrayList
import java.util.HashMap
import java.util.HashSet

/**
 * Builds sign-in options by copying the defaults, adding the web server client id from resources,
 * and wrapping them in `zc.a_2`.
 */
class GoogleSignInHelper(activity: FragmentActivity) {
    var signInClient: zc.a_2
    var callback: GoogleSignInCallback? = null

    interface GoogleSignInCallback {
        fun onTokenReceived(token: String)
        fun onSignInFailed()
    }

    init {
        val defaultOptions = GoogleSignInOptions.m
        HashSet<Scope>()
        HashMap<Any, Any>()
        o_2.i(defaultOptions)
        val scopes = HashSet<Scope>(defaultOptions.c)
        val firstFlag = defaultOptions.f
        val secondFlag = defaultOptions.g
        val existingServerClientId = defaultOptions.h
        val account: Account? = defaultOptions.d
        val firstExtra = defaultOptions.i
        val optionMap = GoogleSignInOptions.C(defaultOptions.j)
        val secondExtra = defaultOptions.k
        val serverClientId = activity.resources.getString(R.string.default_web_client_id)
        o_2.f(serverClientId)
        // Fails when the defaults already carry a different server client id. No id, or the same
        // one, passes.
        o_2.a(
            "two different server client ids provided",
            existingServerClientId == null || existingServerClientId == serverClientId
        )
        scopes.add(GoogleSignInOptions.n)
        // When scope q is present, p is removed so the two are never requested together.
        if (scopes.contains(GoogleSignInOptions.q)) {
            val scopeToDrop = GoogleSignInOptions.p
            if (scopes.contains(scopeToDrop)) {
                scopes.remove(scopeToDrop)
            }
        }
        // `scopes` already holds n from above, so it is never empty here and o is always added.
        if (account == null || scopes.isNotEmpty()) {
            scopes.add(GoogleSignInOptions.o)
        }
        val gso = GoogleSignInOptions(
            3, ArrayList<Scope>(scopes), account, true, firstFlag, secondFlag,
            serverClientId, firstExtra, optionMap, secondExtra
        )
        signInClient = zc.a_2(activity, gso)
    }
}

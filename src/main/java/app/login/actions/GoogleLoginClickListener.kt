/*
 * Handles a tap on the Google login control in two stages. First it checks that Google Play
 * services are available on the device. Then it applies the same connectivity and loadConsent
 * checks as the Facebook listener. The first stage yields a Boolean from the with block. Any
 * status other than SUCCESS shows either the Play services error dialog or a long toast and yields
 * false, so the second stage is skipped.
 */
package app.login.actions

import android.view.View
import android.widget.Toast
import androidx.activity.o_2
import com.app.tgtg.R
import com.app.tgtg.activities.login.LoginActivity
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import app.util.NetworkUtils
import gateway.AuthManager
import app.helpers.BottomSheetHelper

class GoogleLoginClickListener(val activity: LoginActivity) : (View) -> Unit {
    override fun invoke(view: View) {
        val isSupported = with(GoogleApiAvailability.getInstance()) {
            val statusCode = isGooglePlayServicesAvailable(activity)
            when {
                statusCode == ConnectionResult.SUCCESS -> true
                else -> {
                    // Errors the user can resolve get the Play services dialog
                    if (statusCode in
                        listOf(
                            ConnectionResult.SERVICE_MISSING,
                            ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED,
                            ConnectionResult.SERVICE_DISABLED,
                            ConnectionResult.SERVICE_INVALID
                        )
                    ) {
                        // getErrorDialog may return null, and the safe call then shows nothing.
                        // 400 is passed as the request code and null as the cancel listener.
                        getErrorDialog(
                            activity,
                            statusCode,
                            400,
                            null
                        )?.show()
                    } else {
                        Toast.makeText(activity, "This device is not supported", Toast.LENGTH_LONG)
                            .show()
                    }
                    // Both error branches end here, so even a resolvable error blocks login on
                    // this tap; the user has to tap again after fixing Play services.
                    false
                }
            }
        }

        if (isSupported) {
            // Same online and o_2.loadConsent().b checks as the Facebook login.
            if (NetworkUtils.isOnline(activity)) {
                if (o_2.loadConsent().b) {
                    activity.viewModel.login("Google")
                } else {
                    BottomSheetHelper.show(
                        fragmentManager = activity.supportFragmentManager,
                        showToolbar = true,
                        fromDeepLink = activity.fromDeepLink == true,
                        config = AuthManager.instance.config(),
                        listener = GoogleLoginAction(activity),
                    )
                }
            } else {
                Toast.makeText(
                    activity,
                    activity.resources.getText(R.string.generic_error_unable_to_connect_to_internet_please_try_again_later),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }
}

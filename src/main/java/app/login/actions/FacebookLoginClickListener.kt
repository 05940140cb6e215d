/*
 * Handles a tap on the Facebook login control. When offline, it shows a short no-connection toast
 * and stops. When online, it either logs in at once or opens the bottom sheet, passing
 * FacebookLoginAction as the callback that later starts the same login.
 */
package app.login.actions

import android.view.View
import android.widget.Toast
import androidx.activity.o_2
import com.app.tgtg.R
import com.app.tgtg.activities.login.LoginActivity
import app.util.NetworkUtils
import gateway.AuthManager
import app.helpers.BottomSheetHelper

class FacebookLoginClickListener(val activity: LoginActivity) : (View) -> Unit {
    override fun invoke(view: View) {
        // Connectivity is checked first, so the bottom sheet is never opened without a connection
        // and the loadConsent flag is never read offline.
        if (NetworkUtils.isOnline(activity)) {
            // If o_2.loadConsent().b is set, login starts at once; otherwise the bottom sheet shows first
            // and its listener starts the same login.
            if (o_2.loadConsent().b) {
                activity.viewModel.login("Facebook")
            } else {
                BottomSheetHelper.show(
                    fragmentManager = activity.supportFragmentManager,
                    showToolbar = true,
                    fromDeepLink = activity.fromDeepLink == true,
                    config = AuthManager.instance.config(),
                    listener = FacebookLoginAction(activity),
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

package app.login.actions

import android.view.View
import androidx.activity.o_2
import com.app.tgtg.activities.login.LoginActivity
import gateway.AuthManager
import app.helpers.BottomSheetHelper

class EmailLoginClickListener(val activity: LoginActivity) : (View) -> Unit {
    override fun invoke(view: View) {
        // Unlike the social logins, there is no connectivity check; o_2.loadConsent().b alone picks direct
        // login or the bottom sheet.
        if (o_2.loadConsent().b) {
            activity.viewModel.login("Email")
        } else {
            BottomSheetHelper.show(
                fragmentManager = activity.supportFragmentManager,
                showToolbar = true,
                fromDeepLink = activity.fromDeepLink == true,
                config = AuthManager.instance.config(),
                listener = EmailLoginAction(activity),
            )
        }
    }
}

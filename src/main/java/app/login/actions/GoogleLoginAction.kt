/*
 * Callback that starts the Google login through the activity's view model.
 */
package app.login.actions

import com.app.tgtg.activities.login.LoginActivity

class GoogleLoginAction(val activity: LoginActivity) : () -> Unit {
    override fun invoke() {
        activity.viewModel.login("Google")
    }
}

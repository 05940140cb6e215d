/*
 * Callback that starts the Facebook login through the activity's view model.
 */
package app.login.actions

import com.app.tgtg.activities.login.LoginActivity

class FacebookLoginAction(val activity: LoginActivity) : () -> Unit {
    override fun invoke() {
        activity.viewModel.login("Facebook")
    }
}

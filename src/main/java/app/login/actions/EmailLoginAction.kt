/*
 * Starts the view model's email login when invoked as a callback.
 */
package app.login.actions

import com.app.tgtg.activities.login.LoginActivity

class EmailLoginAction(val activity: LoginActivity) : () -> Unit {
    override fun invoke() {
        activity.viewModel.login("Email")
    }
}

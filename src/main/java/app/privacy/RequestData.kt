package app.privacy

import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.privacy.privacyaction.PrivacyActionActivity

/**
 * The data-request popup's confirm action (ClickDispatcher case 14): the server mails a copy of the
 * user's data to [email] (the address typed in the email popup), or to the user's own address.
 */
class RequestData(private val activity: PrivacyActionActivity, private val email: String? = null) : () -> Unit {
    override fun invoke() {
        activity.viewModel.lastAction = "SEND_DATA"
        activity.viewModel.requestData(email ?: activity.viewModel.userDataManager.user.email)
    }
}

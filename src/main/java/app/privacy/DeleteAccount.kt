package app.privacy

import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.privacy.privacyaction.PrivacyActionActivity

/**
 * The delete-account popup's confirm action (ClickDispatcher case 14): deletes the account on the
 * server; the session then ends as a logout does (PrivacyActionViewModel.deleteAccount).
 */
class DeleteAccount(private val activity: PrivacyActionActivity) : () -> Unit {
    override fun invoke() {
        activity.viewModel.lastAction = "DELETE_ACCOUNT"
        activity.viewModel.deleteAccount()
    }
}

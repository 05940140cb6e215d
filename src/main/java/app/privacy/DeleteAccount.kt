package app.privacy

import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.privacy.privacyaction.PrivacyActionActivity

/** The delete-account popup's confirm action (ClickDispatcher case 14); the request it sends is not joined yet. */
class DeleteAccount(private val activity: PrivacyActionActivity) : () -> Unit {
    override fun invoke() {}
}

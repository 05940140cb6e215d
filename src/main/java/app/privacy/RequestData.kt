package app.privacy

import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.privacy.privacyaction.PrivacyActionActivity

/** The data-request popup's confirm action (ClickDispatcher case 14); the request it sends is not joined yet. */
class RequestData(private val activity: PrivacyActionActivity) : () -> Unit {
    override fun invoke() {}
}

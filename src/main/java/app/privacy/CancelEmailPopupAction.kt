package app.privacy

import android.widget.PopupWindow
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.privacy.privacyaction.PrivacyActionActivity

/** Runs when the email popup closes (ClickDispatcher case 14); nothing is kept from it yet. */
class CancelEmailPopupAction(private val activity: PrivacyActionActivity) : PopupWindow.OnDismissListener {
    override fun onDismiss() {}
}

package privacyscreen

import android.view.View
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.privacy.PrivacyActivity

/** The privacy screen's delete-account row: opens the delete-account flow (PrivacyActionActivity with ACTION "DELETE_ACCOUNT"). */
class DeleteAccountClickListener(private val activity: PrivacyActivity) : (View) -> Unit {

    override fun invoke(view: View) {
        activity.startPrivacyAction("DELETE_ACCOUNT")
    }
}

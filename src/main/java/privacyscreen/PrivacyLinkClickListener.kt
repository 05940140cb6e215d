package privacyscreen

import android.view.View
import app.helpers.BottomSheetHelper
import com.app.tgtg.R
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.privacy.PrivacyActivity
import config.ServerConfigurationManager

/** The privacy screen's privacy-policy row: opens the configured privacy URL in the web view. */
class PrivacyLinkClickListener(private val activity: PrivacyActivity) : (View) -> Unit {

    override fun invoke(view: View) {
        BottomSheetHelper.openWebView(activity, "privacy", ServerConfigurationManager.getConfig().privacyUrl,
            R.string.webview_privacy_title, false)
    }
}

package privacyscreen

import android.view.View
import app.helpers.BottomSheetHelper
import com.app.tgtg.R
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.privacy.PrivacyActivity
import config.ServerConfigurationManager

/**
 * The privacy screen's third-parties row. No file names its page; the only privacy page the
 * configuration gives is the privacy URL, so it opens that in the web view.
 */
class ThirdPartyClickListener(private val activity: PrivacyActivity) : (View) -> Unit {

    override fun invoke(view: View) {
        BottomSheetHelper.openWebView(activity, "thirdParty", ServerConfigurationManager.getConfig().privacyUrl,
            R.string.webview_privacy_title, false)
    }
}

package privacyscreen

import android.content.Intent
import android.view.View
import com.app.tgtg.R
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.privacy.PrivacyActivity

/**
 * The privacy screen's tracking row (EU only): opens the tracking consent screen, sliding in from
 * the right. The screen is named by its class name: TrackingConsentActivity exists nowhere yet.
 */
class TrackingClickListener(private val activity: PrivacyActivity) : (View) -> Unit {

    override fun invoke(view: View) {
        activity.startActivity(Intent().setClassName(activity, TRACKING_CONSENT_SCREEN))
        activity.overridePendingTransition(R.anim.slide_in_from_right_to_left, R.anim.slide_out_from_right_to_left)
    }

    private companion object {
        const val TRACKING_CONSENT_SCREEN =
            "com.app.tgtg.activities.tabmorestuff.accountdetails.profile.privacy.trackingconsent.TrackingConsentActivity"
    }
}

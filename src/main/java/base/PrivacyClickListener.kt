package base

import android.content.Intent
import android.view.View
import com.app.tgtg.R
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.ProfileActivity

/**
 * The profile screen's privacy row: opens the privacy screen, sliding in from the right.
 * The screen is named by its class name: PrivacyActivity, and PrivacyActionActivity which it
 * opens, wait for shared click dispatchers (left-out.txt), and the profile screen must not wait
 * with them.
 */
class PrivacyClickListener(private val activity: ProfileActivity) : (View) -> Unit {

    override fun invoke(view: View) {
        activity.startActivity(Intent().setClassName(activity, PRIVACY_SCREEN))
        activity.overridePendingTransition(R.anim.slide_in_from_right_to_left, R.anim.slide_out_from_right_to_left)
    }

    private companion object {
        const val PRIVACY_SCREEN = "com.app.tgtg.activities.tabmorestuff.accountdetails.profile.privacy.PrivacyActivity"
    }
}

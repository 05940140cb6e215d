/*
 * A click handler written as a (View) -> Unit function and bound to one ProfileActivity; each call
 * launches from that activity and ignores the tapped view.
 */
package base

import android.content.Intent
import android.view.View
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.notificationsettings.NotificationSettingsActivity
import com.app.tgtg.R
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.ProfileActivity

/** The profile screen's notification settings row: opens NotificationSettingsActivity, sliding in from the right. */
class NotificationClickListener(private val activity: ProfileActivity) : (View) -> Unit {

    override fun invoke(view: View) {
        activity.startActivity(Intent(activity, NotificationSettingsActivity::class.java))
        // Called right after startActivity, so this pair of slide animations replaces the default
        // transition for this launch.
        activity.overridePendingTransition(R.anim.slide_in_from_right_to_left, R.anim.slide_out_from_right_to_left)
    }
}

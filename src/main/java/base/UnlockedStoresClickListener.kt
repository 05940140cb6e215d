package base

import android.content.Intent
import android.view.View
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.hiddenstores.HiddenStoresActivity
import com.app.tgtg.R
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.ProfileActivity

/** The profile screen's unlocked (hidden) stores row: opens HiddenStoresActivity, sliding in from the right. */
class UnlockedStoresClickListener(private val activity: ProfileActivity) : (View) -> Unit {

    override fun invoke(view: View) {
        activity.startActivity(Intent(activity, HiddenStoresActivity::class.java))
        activity.overridePendingTransition(R.anim.slide_in_from_right_to_left, R.anim.slide_out_from_right_to_left)
    }
}

package base

import android.view.View
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.ProfileActivity
import editdata.ProfileEditData

/** The profile screen's name row: opens the edit screen for the name. */
class NameClickListener(private val activity: ProfileActivity) : (View) -> Unit {

    override fun invoke(view: View) {
        ProfileActivity.openEditData(activity, ProfileEditData.NAME)
    }
}

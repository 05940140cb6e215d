package app.editdata

import android.content.Intent
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.edit.EditDataActivity
import com.app.tgtg.activities.tabmorestuff.contactus.ContactUsActivity

/** "Get help" of the email error dialog: opens the contact screen. */
internal class Navigator(
    private val activity: EditDataActivity
) : () -> Unit {
    override fun invoke() {
        activity.startActivity(Intent(activity, ContactUsActivity::class.java))
    }
}

/*
 * Opens the contact form for a consumer with no order or reason preset, sliding it in from the
 * right.
 */
package app.popup

import android.content.Intent
import android.view.View
import c7.EntryData
import c7.UserRole
import com.app.tgtg.R
import com.app.tgtg.activities.helpdesk.ui.ChooseTopicActivity
import com.app.tgtg.activities.tabmorestuff.contactus.ContactUsActivity

/** "Something else": the contact form about no order in particular. */
class SomethingElseClickListener(private val activity: ChooseTopicActivity) : (View) -> Unit {
    override fun invoke(view: View) {
        // An empty EntryData leaves the order and reason unset, unlike MyOrderClickListener, which
        // presets the bad-order reason.
        val entryData = EntryData()
        entryData.role = UserRole.CONSUMER
        activity.startActivity(Intent(activity, ContactUsActivity::class.java).putExtra("entryData", entryData))
        activity.overridePendingTransition(R.anim.slide_in_from_right_to_left, R.anim.slide_out_from_right_to_left)
    }
}

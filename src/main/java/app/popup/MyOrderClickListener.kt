package app.popup

import android.content.Intent
import android.view.View
import c7.EntryData
import c7.FeedbackReason
import c7.UserRole
import com.app.tgtg.R
import com.app.tgtg.activities.helpdesk.ui.ChooseTopicActivity
import com.app.tgtg.activities.tabmorestuff.contactus.ContactUsActivity

/**
 * "My order": the contact form filled in for a bad order experience, about the order the help
 * centre was opened for; without one, the form lets the user pick the order (as the
 * "contactus/order" link without an id does).
 */
class MyOrderClickListener(private val activity: ChooseTopicActivity) : (View) -> Unit {
    override fun invoke(view: View) {
        val order = activity.viewModel.order
        val entryData = if (order != null) EntryData(order) else EntryData()
        entryData.role = UserRole.CONSUMER
        entryData.reason = FeedbackReason.BAD_ORDER_EXPERIENCE
        entryData.isPrefilled = true
        activity.startActivity(Intent(activity, ContactUsActivity::class.java).putExtra("entryData", entryData))
        activity.overridePendingTransition(R.anim.slide_in_from_right_to_left, R.anim.slide_out_from_right_to_left)
    }
}

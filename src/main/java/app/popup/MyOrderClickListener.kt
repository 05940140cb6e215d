package app.popup

import android.content.Intent
import android.view.View
import c7.EntryData
import c7.UserRole
import com.app.tgtg.R
import com.app.tgtg.activities.helpdesk.ui.ChooseTopicActivity
import com.app.tgtg.activities.tabmorestuff.contactus.ContactUsActivity
import com.app.tgtg.activities.tabmorestuff.orderList.OrderListActivity

/**
 * "My order": with the order the help centre was opened for, the contact form about it; without
 * one, the order list to pick it from.
 */
class MyOrderClickListener(private val activity: ChooseTopicActivity) : (View) -> Unit {
    override fun invoke(view: View) {
        val order = activity.viewModel.order
        val intent = if (order != null) {
            val entryData = EntryData(order)
            entryData.role = UserRole.CONSUMER
            Intent(activity, ContactUsActivity::class.java).putExtra("entryData", entryData)
        } else {
            Intent(activity, OrderListActivity::class.java)
        }
        activity.startActivity(intent)
        activity.overridePendingTransition(R.anim.slide_in_from_right_to_left, R.anim.slide_out_from_right_to_left)
    }
}

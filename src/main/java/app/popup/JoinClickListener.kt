package app.popup

import android.view.View
import android.widget.Toast
import app.gateway.local.UserDataManager
import app.helpers.BottomSheetHelper
import app.util.NetworkUtils
import com.app.tgtg.R
import com.app.tgtg.activities.helpdesk.ui.ChooseTopicActivity

/** "Join as a store": the page for stores that want to sell their surplus, in the web sheet. */
class JoinClickListener(private val activity: ChooseTopicActivity) : (View) -> Unit {
    override fun invoke(view: View) {
        if (!NetworkUtils.isOnline(activity)) {
            Toast.makeText(activity, R.string.generic_error_unable_to_connect_to_internet_please_try_again_later, Toast.LENGTH_SHORT).show()
            return
        }
        BottomSheetHelper.openWebView(
            activity,
            "joinAsStore",
            UserDataManager.getSettings().myStoreUrl,
            R.string.helpdesk_join_as_store_title,
            false
        )
    }
}

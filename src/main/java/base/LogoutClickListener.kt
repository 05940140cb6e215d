package base

import android.content.Intent
import android.view.View
import app.user.service.logout
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.ProfileActivity
import kotlinx.coroutines.launch

/**
 * The profile screen's log-out row: logs out (server call, then the local wipe), then starts the
 * app's launcher screen afresh, which sends a logged-out user to the login screen.
 */
class LogoutClickListener(private val activity: ProfileActivity) : (View) -> Unit {

    override fun invoke(view: View) {
        activity.launch {
            logout(activity)
            activity.packageManager.getLaunchIntentForPackage(activity.packageName)?.let { intent ->
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                activity.startActivity(intent)
            }
            activity.finish()
        }
    }
}

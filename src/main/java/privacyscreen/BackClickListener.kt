package privacyscreen

import android.view.View
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.privacy.PrivacyActivity

/**
 * The privacy screen's toolbar back arrow: goes back as the system back does (case 6 of the
 * left-out app.mainscreen.ActionClickListener, which waits for the main-screen group).
 */
class BackClickListener(private val activity: PrivacyActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.onBackPressedDispatcher.onBackPressed()
    }
}

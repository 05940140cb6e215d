package privacyscreen

import android.view.View
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.privacy.PrivacyActivity

/** The privacy screen's export-data row: opens the data-request flow (PrivacyActionActivity with ACTION "SEND_DATA"). */
class ExportDataClickListener(private val activity: PrivacyActivity) : (View) -> Unit {

    override fun invoke(view: View) {
        activity.startPrivacyAction("SEND_DATA")
    }
}

package app.privacy

import android.view.View
import android.widget.EditText
import android.widget.PopupWindow
import android.widget.TextView
import app.dispatch.EmailCheck
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.privacy.privacyaction.PrivacyActionActivity

/**
 * The email popup's OK button (ClickDispatcher case 14): a valid address closes the popup and
 * requests the data for that address; an invalid one shows the popup's error.
 */
class ConfirmEmail(
    private val activity: PrivacyActionActivity,
    private val etEmail: EditText,
    private val emailCheck: EmailCheck,
    private val tvError: TextView,
    private val popupWindow: PopupWindow
) : (View) -> Unit {
    override fun invoke(view: View) {
        if (emailCheck.isValid(etEmail.text)) {
            popupWindow.dismiss()
            RequestData(activity, etEmail.text.toString().trim()).invoke()
        } else {
            tvError.visibility = View.VISIBLE
        }
    }
}

package app.popup

import android.app.Activity
import android.app.AlertDialog
import androidx.annotation.StringRes

/**
 * The answer after a support request: a message the user confirms. [hideCallback] runs each time
 * the popup goes away, whether by its button or by [dismiss].
 */
class ContactUsPopup(private val activity: Activity) {

    var hideCallback: Runnable? = null

    private var dialog: AlertDialog? = null

    /** Shows [messageRes]; [animated] lets it fade in. */
    fun show(@StringRes messageRes: Int, animated: Boolean) {
        if (activity.isFinishing) return
        dialog?.dismiss()
        val popup = AlertDialog.Builder(activity)
            .setMessage(messageRes)
            .setCancelable(false)
            .setPositiveButton(android.R.string.ok, null)
            .create()
        popup.setOnDismissListener {
            if (dialog === popup) dialog = null
            hideCallback?.run()
        }
        if (animated) {
            popup.window?.setWindowAnimations(android.R.style.Animation_Dialog)
        }
        dialog = popup
        popup.show()
    }

    fun dismiss() {
        dialog?.dismiss()
    }
}

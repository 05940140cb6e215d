package ui

import android.app.Activity
import android.view.View
import androidx.annotation.StringRes
import app.checkout.ui.ConfirmPopupBuilder

/**
 * A short notice over a screen: a title, an optional message and one button that closes it. It
 * is the app's confirm popup with only its positive button.
 */
class SnackbarPopup(activity: Activity?) {

    private val popup = ConfirmPopupBuilder(activity)

    /** Whether a tap outside the notice closes it. */
    var isDismissible: Boolean
        get() = popup.cancelable
        set(value) {
            popup.cancelable = value
            popup.focusable = value
        }

    /** The view the notice is shown over; the activity's content when null. */
    var anchorView: View?
        get() = popup.anchorView
        set(value) {
            popup.anchorView = value
        }

    fun setTitle(@StringRes textRes: Int) = popup.setTitle(textRes)

    fun setMessage(@StringRes textRes: Int) = popup.setMessage(textRes)

    fun setButtonText(@StringRes textRes: Int) = popup.setPositiveText(textRes)

    fun show() = popup.show2()
}

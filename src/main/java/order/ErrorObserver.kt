package order

import app.util.NetworkUtils
import com.app.tgtg.R
import com.app.tgtg.activities.orderview.OrderActivity
import errors.ErrorCodeException
import android.app.AlertDialog

/**
 * Shows a failed order request: a cancel the server refused gets its own message (the order is
 * fetched again by the view model), anything else the app's generic error.
 */
class ErrorObserver(val activity: OrderActivity) : (Throwable) -> Unit {

    override operator fun invoke(error: Throwable) {
        activity.lazyCleanupHelper.hide()
        val message = when ((error as? ErrorCodeException)?.errorCode) {
            "CANCEL_FAILED_DEADLINE_EXCEEDED" -> R.string.order_cancel_failed_deadline_exceeded
            "CANCEL_FAILED_ALREADY_CANCELLED" -> R.string.order_cancel_failed_already_cancelled
            else -> null
        }
        if (message == null) {
            NetworkUtils.handleError(activity, error)
            return
        }
        AlertDialog.Builder(activity)
            .setMessage(message)
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }
}

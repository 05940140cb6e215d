package app.location.settings

import android.app.Activity
import android.content.IntentSender
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.tasks.OnFailureListener

/**
 * Called when the device's location settings do not meet the location request: when the user can
 * fix them, shows the system dialog that asks to turn location on; otherwise does nothing.
 */
class ResolutionFailureListener(private val activity: Activity) : OnFailureListener {

    override fun onFailure(e: Exception) {
        if (e is ResolvableApiException) {
            try {
                e.startResolutionForResult(activity, REQUEST_CHECK_SETTINGS)
            } catch (ignored: IntentSender.SendIntentException) {
            }
        }
    }

    companion object {
        /** The request code the settings dialog answers with in onActivityResult. */
        const val REQUEST_CHECK_SETTINGS = 0x1
    }
}

package app.motion

import android.app.Activity
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog

/** The choice list a screen's click opens: [options], the pick answered through [selection]. */
object MotionStyleable {
    @JvmStatic
    fun apply(activity: Activity, selection: DialogInterface.OnClickListener, options: ArrayList<String>) {
        AlertDialog.Builder(activity).setItems(options.toTypedArray(), selection).show()
    }
}

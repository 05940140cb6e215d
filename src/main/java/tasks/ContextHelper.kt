package tasks

import android.content.Context
import android.content.Intent

/** Helpers that act on the app through a plain Context. */
object ContextHelper {

    /**
     * Restarts the app from its launch screen: the launch activity is started at the root of a
     * new task, which clears the current one. Nothing happens if the package has no launch screen.
     */
    @JvmStatic
    fun restart(context: Context) {
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName) ?: return
        val component = launch.component ?: return
        val intent = Intent.makeRestartActivityTask(component)
        context.startActivity(intent)
    }
}

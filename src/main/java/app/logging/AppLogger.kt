package app.logging

import android.util.Log

/** The app's debug log (logcat, tag "AppLogger"). */
object AppLogger {
    private const val TAG = "AppLogger"

    /** Same logger, for callers that write AppLogger.logger.log(...). */
    @JvmField
    val logger: AppLogger = this

    @JvmStatic
    fun log(message: String) {
        Log.d(TAG, message)
    }

    @JvmStatic
    fun d(message: String) = log(message)

    @JvmStatic
    fun debug(message: String) = log(message)

    @JvmStatic
    fun error(message: String) {
        Log.e(TAG, message)
    }
}

package crash

import android.util.Log

/** The app's crash reporter: keeps the user id that later crash reports are tagged with. */
class CrashReporter private constructor() {

    var userId: String = ""
        private set

    fun setUserId(id: String) {
        userId = id
        Log.i("CrashReporter", "user id set")
    }

    companion object {
        private val instance = CrashReporter()

        @JvmStatic
        fun getInstance(): CrashReporter = instance
    }
}

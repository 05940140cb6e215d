package flow

import android.app.Activity

/** Ends of the login flow. */
object LoginFlowHolder {

    object Finisher {
        /**
         * Closes the login flow: the given screen and every screen of the flow below it in the
         * task, so back does not return into login.
         */
        @JvmStatic
        fun finish(activity: Activity) {
            activity.finishAffinity()
        }
    }
}

package app.social

import app.gateway.local.UserDataManager
import com.google.android.gms.auth.api.signin.internal.Storage

/** The app's Google services: signing out forgets the Google account stored on this device. */
class GoogleServices private constructor() {

    fun signOut() {
        UserDataManager.context?.let { Storage.getInstance(it).clear() }
    }

    companion object {
        private val instance = GoogleServices()

        @JvmStatic
        fun getInstance(): GoogleServices = instance
    }
}

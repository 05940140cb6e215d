/*
 * Fetches the Firebase messaging token on the IO dispatcher, blocking that thread until the task
 * completes. It returns null without asking when the stored _googlePlayAvailable flag is false or
 * missing.
 */
package app.gateway.local

import androidx.activity.o_2
import com.google.android.gms.tasks.Tasks.await
import com.google.firebase.messaging.FirebaseMessaging
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun getFirebaseToken(): String? = withContext(Dispatchers.IO) {
    if (o_2.appsettings.getBoolean("_googlePlayAvailable", false)) {
        val token: String = await(FirebaseMessaging.getInstance().token)
        token
    }
    else
    {
        null
    }
}

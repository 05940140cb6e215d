package login

import android.content.Context
import androidx.activity.o_2

/** Called when a user is stored while none was: notes when this device first had a login. */
fun handleFirstLogin(context: Context) {
    if (!o_2.appsettings.contains("firstLoginAt")) {
        o_2.appsettings.edit().putLong("firstLoginAt", System.currentTimeMillis()).apply()
    }
}

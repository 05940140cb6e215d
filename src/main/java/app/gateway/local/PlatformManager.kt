/*
 * Gives "ANDROID" when the stored _googlePlayAvailable flag is true, otherwise "ANDROID_HMS", also
 * when the flag is missing. The flag is re-read on each access.
 */
package app.gateway.local

import androidx.activity.o_2

class PlatformManager {

    companion object {
        val instance = PlatformManager()

        val platformName: String
            get() {
                return if (o_2.appsettings.getBoolean("_googlePlayAvailable", false))
                {
                    "ANDROID"
                }
                else
                {
                    "ANDROID_HMS"
                }
            }
    }
}

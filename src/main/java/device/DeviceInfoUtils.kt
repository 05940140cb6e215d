package device

import android.content.Context

object DeviceInfoUtils {

    /**
     * One line describing the app and the device: "<package>/<version name> (Android <release>;
     * <maker> <model>)". A version name that cannot be read is left empty.
     */
    @JvmStatic
    fun getDeviceInfoHeader(context: Context): String {
        val versionName = try {
            context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
        } catch (e: Exception) {
            ""
        }
        val info = DeviceInfo()
        return "${context.packageName}/$versionName (Android ${info.osVersion}; ${info.manufacturer} ${info.model})"
    }
}

package device

import android.os.Build

/** The device a payment is made from: maker, model and Android version. */
class DeviceInfo {
    val manufacturer: String = Build.MANUFACTURER ?: ""
    val model: String = Build.MODEL ?: ""
    val osVersion: String = Build.VERSION.RELEASE ?: ""
}

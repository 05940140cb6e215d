package bb

import com.facebook.FacebookSdk
import java.util.concurrent.atomic.AtomicBoolean

// Facebook's UserSettingsManager under the name the code uses: e is the auto-init setting (value c, time d),
// c whether the SDK is set up; a.j and a.d store the setting's value through FacebookSdk (the manager itself
// writes it to its cache once it is set up, else sets itself up first; the SDK counts as fully set up after).
object l0_2 {

    class UserSetting {
        @JvmField
        var c = false

        @JvmField
        var d = 0L
    }

    @JvmField
    val e = UserSetting()

    @JvmStatic
    val c: AtomicBoolean
        get() = AtomicBoolean(FacebookSdk.isInitialized())

    @JvmStatic
    val a: l0_2
        get() = this

    fun j(setting: UserSetting) {
        FacebookSdk.setAutoInitEnabled(setting.c)
    }

    fun d() {
        FacebookSdk.setAutoInitEnabled(e.c)
    }
}

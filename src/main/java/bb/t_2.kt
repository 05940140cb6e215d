package bb

import com.facebook.FacebookSdk

// Facebook's FacebookSdk under the name the code uses: d is the application id, t is whether the SDK is fully initialized.
object t_2 {

    @JvmStatic
    var d: String
        get() = FacebookSdk.getApplicationId()
        set(value) = FacebookSdk.setApplicationId(value)

    @JvmStatic
    var t: Boolean
        get() = FacebookSdk.isFullyInitialized()
        set(value) {
            if (value) FacebookSdk.fullyInitialize()
        }
}

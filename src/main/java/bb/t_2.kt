package bb

import android.content.Context
import com.facebook.FacebookSdk

// Facebook's FacebookSdk under the name the code uses: d is the application id, t is whether the SDK is fully initialized;
// a is the SDK object itself, a() its application context, b() the application id, f(context) whether event and data usage is limited.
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

    @JvmStatic
    val a: Any
        get() = FacebookSdk

    @JvmStatic
    fun b(): String = FacebookSdk.getApplicationId()

    @JvmStatic
    fun a(): Context = FacebookSdk.getApplicationContext()

    @JvmStatic
    fun f(context: Context): Boolean = FacebookSdk.getLimitEventAndDataUsage(context)
}

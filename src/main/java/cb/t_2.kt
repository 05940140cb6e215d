package cb

import android.content.SharedPreferences
import com.facebook.appevents.UserDataStore
import java.util.concurrent.atomic.AtomicBoolean

// Facebook's UserDataStore under the name the code uses: a is the store, d whether it has loaded its cache, b() loads it
// (initAndWait), c the preferences it caches user data in. d, b() and c are private in the served SDK and are reached by
// reflection.
object t_2 {

    @JvmStatic
    val a: t_2
        get() = this

    @JvmStatic
    val d: AtomicBoolean
        get() = field("initialized") as AtomicBoolean

    @JvmStatic
    val c: SharedPreferences
        get() = field("sharedPreferences") as SharedPreferences

    fun b() {
        val method = UserDataStore::class.java.getDeclaredMethod("initAndWait")
        method.isAccessible = true
        method.invoke(UserDataStore)
    }

    private fun field(name: String): Any? {
        val field = UserDataStore::class.java.getDeclaredField(name)
        field.isAccessible = true
        return field.get(null)
    }
}

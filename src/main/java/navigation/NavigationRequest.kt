package navigation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Parcelable
import java.io.Serializable

/**
 * Opens [target] with [extras] put on the intent. With [clearTask] the screen that handles it
 * closes its task once the next screen has started; [backwards] asks for the backward slide.
 */
class NavigationRequest(
    val target: Class<out Activity>,
    val extras: Map<String, Any?> = emptyMap(),
    val clearTask: Boolean = false,
    val backwards: Boolean = false,
) : LoginNavigationEvent() {

    fun createIntent(context: Context): Intent {
        val intent = Intent(context, target)
        for ((key, value) in extras) {
            when (value) {
                null -> intent.putExtra(key, null as String?)
                is Boolean -> intent.putExtra(key, value)
                is Int -> intent.putExtra(key, value)
                is Long -> intent.putExtra(key, value)
                is Double -> intent.putExtra(key, value)
                is String -> intent.putExtra(key, value)
                is CharSequence -> intent.putExtra(key, value)
                is Parcelable -> intent.putExtra(key, value)
                is Serializable -> intent.putExtra(key, value)
                else -> throw IllegalArgumentException("Extra \"$key\" cannot go on an intent: ${value.javaClass.name}")
            }
        }
        return intent
    }
}

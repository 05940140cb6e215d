@file:JvmName("ViewExtensions")

package app.util

import android.app.Activity
import android.content.Context
import android.util.Patterns
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.transition.TransitionManager
import com.app.tgtg.model.remote.item.response.Item
import java.util.Locale

// Small view, screen and text extensions. Callers import them from util., utils., ui., d8.,
// app.ui., extensions. and anim.; this is the one file.

/** dp to whole pixels with the display metrics. */
fun Int.dpToPx(): Int = NetworkUtils.dpToPx(this)

fun Int.dp(): Int = NetworkUtils.dpToPx(this)

@JvmName("dpToPxOf")
fun dpToPx(dp: Int): Int = NetworkUtils.dpToPx(dp)

fun View.applyTopInset(top: Int) = NetworkUtils.setTopMargin(this, top)

fun View.applyBottomInset(bottom: Int) = NetworkUtils.setBottomMargin(this, bottom)

fun List<View>.invisible() = forEach { it.visibility = View.INVISIBLE }

/** Sum of the measured heights of the views that are not GONE. */
fun List<View>.totalHeight(): Int = NetworkUtils.totalHeight(this)

/** Shows the views, fading them in as they slide up 32 dp into place. */
fun List<View>.slideUpIn() = forEach { view ->
    view.alpha = 0f
    view.translationY = NetworkUtils.dpToPx(32).toFloat()
    view.visibility = View.VISIBLE
    view.animate().alpha(1f).translationY(0f).setDuration(250L).start()
}

/** Runs the change with the layout of this view group animated. */
fun View.animateLayout(change: () -> Unit) {
    (this as? ViewGroup)?.let { TransitionManager.beginDelayedTransition(it) }
    change()
}

fun View.setOnClick(onClick: (View) -> Unit) = setOnClickListener { onClick(it) }

infix fun TextView.bindText(text: CharSequence?) {
    this.text = text
}

infix fun Button.bindButtonText(text: CharSequence?) {
    this.text = text
}

fun Window.setStatusBarColor(context: Context, colorRes: Int) =
    NetworkUtils.setStatusBarColor(this, context, colorRes)

@JvmName("setStatusBarColorOf")
fun setStatusBarColor(window: Window, context: Context, colorRes: Int) =
    NetworkUtils.setStatusBarColor(window, context, colorRes)

fun Activity.hideKeyboard() = NetworkUtils.hideKeyboard(this)

/** True when the window shows a navigation bar (read from its insets). */
fun Activity.hasNavigationBar(): Boolean {
    val insets = ViewCompat.getRootWindowInsets(window.decorView) ?: return false
    return insets.isVisible(WindowInsetsCompat.Type.navigationBars()) &&
        insets.getInsets(WindowInsetsCompat.Type.navigationBars()).let { it.bottom > 0 || it.left > 0 || it.right > 0 }
}

fun finishWithTransition(activity: Activity) = NetworkUtils.finishWithTransition(activity)

fun finishActivity(activity: Activity) = NetworkUtils.finishWithTransition(activity)

fun handleBackPress(activity: Activity) = NetworkUtils.finishWithTransition(activity)

/** Closes the screen with RESULT_OK. */
fun finishWithResult(activity: Activity) {
    activity.setResult(Activity.RESULT_OK)
    NetworkUtils.finishWithTransition(activity)
}

fun Context.isNetworkAvailable(): Boolean = NetworkUtils.isOnline(this)

fun isConnected(context: Context): Boolean = NetworkUtils.isOnline(context)

fun Context.showError(throwable: Throwable) = NetworkUtils.handleError(this, throwable)

fun String.isInvalidEmail(): Boolean = !Patterns.EMAIL_ADDRESS.matcher(this).matches()

fun isTextEmpty(text: CharSequence?): Boolean = text == null || text.isEmpty()

fun hasValue(text: CharSequence?): Boolean = !text.isNullOrBlank()

fun CharSequence?.isBlankOrNull(): Boolean = this == null || this.isBlank()

/** True when an experiment variant names the flag. */
fun containsFlag(variant: String, flag: String): Boolean = variant.contains(flag)

/** Milliseconds from now (on the server's clock) until an ISO-8601 time. */
fun millisUntil(time: String?): Long = PickupUtils.toMillis(time) - PickupUtils.now()

/** The item's name from its information, else its display name; "" when it has neither. */
fun itemInformationText(context: Context?, item: Item): String =
    item.information.name ?: item.displayName ?: ""

fun Item.isAvailable(): Boolean = NetworkUtils.isAvailable(this)

fun hasStarted(time: String?): Boolean = PickupUtils.toMillis(time) <= PickupUtils.now()

private val EU_COUNTRIES = setOf(
    "AT", "BE", "BG", "HR", "CY", "CZ", "DK", "EE", "FI", "FR", "DE", "GR", "HU", "IE", "IT", "LV",
    "LT", "LU", "MT", "NL", "PL", "PT", "RO", "SK", "SI", "ES", "SE"
)

/** True when the device's region (its configured locale) is in the European Union. */
fun isEuRegion(context: Context): Boolean {
    val locales = context.resources.configuration.locales
    val country = (if (locales.isEmpty) Locale.getDefault() else locales[0]).country
    return country.uppercase(Locale.ROOT) in EU_COUNTRIES
}

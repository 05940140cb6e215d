package app.views

import android.os.SystemClock
import android.view.View

/**
 * A click listener that lets one tap through and ignores the taps that follow within
 * [intervalMillis], so a double tap does not start the same action twice.
 */
class SafeClickListener(
    private val onSafeClick: (View) -> Unit,
    private val intervalMillis: Long = 1000L
) : View.OnClickListener {

    private var lastClickAt = 0L

    override fun onClick(v: View) {
        val now = SystemClock.elapsedRealtime()
        if (lastClickAt != 0L && now - lastClickAt < intervalMillis) return
        lastClickAt = now
        onSafeClick(v)
    }
}

package app.dispatch

import app.checkout.ui.FeedbackBottomSheet

/**
 * Runs one of several deferred actions picked by kind, with target cast to the type that action
 * expects; a mismatched pair throws ClassCastException only when it runs.
 */
class SheetTask(private val kind: Int, private val target: Any) : Runnable {
    override fun run() {
        when (kind) {
            // The feedback was sent: the sheet comes back showing its success layout.
            9 -> (target as FeedbackBottomSheet).show()
            else -> throw IllegalStateException("No action $kind")
        }
    }
}

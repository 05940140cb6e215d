package app.dispatch

import app.more.MoreFragment

/** Deferred actions; kind 3 hides the More tab's spinner once the business mode has switched. */
class DelayedRunnable(private val kind: Int, private val target: Any) : Runnable {
    override fun run() {
        when (kind) {
            else -> (target as MoreFragment).loadingOverlay?.hide()
        }
    }
}

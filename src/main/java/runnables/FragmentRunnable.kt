package runnables

import app.discover.DiscoverFragment

/**
 * Runs one of several delayed actions picked by kind, with target cast to the type that action
 * expects; a mismatched pair throws ClassCastException only when it runs.
 */
class FragmentRunnable(private val kind: Int, private val target: Any) : Runnable {
    override fun run() {
        when (kind) {
            4 -> {
                // The recommendations tooltip has been shown long enough.
                val fragment = target as DiscoverFragment
                fragment.tooltipPopup?.dismiss()
                fragment.tooltipPopup = null
            }
            else -> throw IllegalStateException("No action $kind")
        }
    }
}

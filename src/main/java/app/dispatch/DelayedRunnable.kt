package app.dispatch

import com.app.tgtg.R
import com.app.tgtg.activities.orderview.OrderActivity

/**
 * Delayed steps of the screens, one per kind; target is the kind's screen. 4: the order sheet has
 * slid in (the order observer posts it for after the slide), and its finished slide is let go so the
 * sheet's own behaviour moves it from then on.
 */
class DelayedRunnable(private val kind: Int, private val target: Any) : Runnable {

    override fun run() {
        when (kind) {
            4 -> (target as OrderActivity).findCachedView(R.id.orderBottomSheet)?.clearAnimation()
        }
    }
}

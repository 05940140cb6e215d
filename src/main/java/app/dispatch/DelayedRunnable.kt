package app.dispatch

import app.more.MoreFragment
import com.app.tgtg.R
import com.app.tgtg.activities.orderview.OrderActivity

/**
 * Delayed steps of the screens, one per kind; target is the kind's screen. 3: the More tab's
 * spinner is hidden once the business mode has switched. 4: the order sheet has slid in (the order
 * observer posts it for after the slide), and its finished slide is let go so the sheet's own
 * behaviour moves it from then on.
 */
class DelayedRunnable(private val kind: Int, private val target: Any) : Runnable {

    override fun run() {
        when (kind) {
            3 -> (target as MoreFragment).loadingOverlay?.hide()
            4 -> (target as OrderActivity).findCachedView(R.id.orderBottomSheet)?.clearAnimation()
        }
    }
}

package app.discover

import android.view.View
import app.gateway.local.UserDataManager
import databinding.PanicBannerBinding

/**
 * Closes the panic banner for the rest of the session (the acknowledgement is kept in memory
 * only) and gives its room back to the list.
 */
class PanicCloseHandler(
    private val panicBinding: PanicBannerBinding,
    private val fragment: DiscoverFragment,
) : (View) -> Unit {
    override fun invoke(view: View) {
        UserDataManager.instance.panicAcknowledged = true
        androidx.activity.o_2.setVisibleOrGone(panicBinding.panicBanner, false)
        if (fragment.binding != null) {
            fragment.applyTopInset(0)
        }
    }
}

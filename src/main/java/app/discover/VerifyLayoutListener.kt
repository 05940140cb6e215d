package app.discover

import android.view.View
import android.view.ViewTreeObserver
import databinding.VerifyEmailBannerBinding

/**
 * Once the verify-e-mail banner is laid out, the list moves down by the banner's height, so the
 * banner covers no row. It runs once.
 */
class VerifyLayoutListener(
    private val banner: View,
    private val fragment: DiscoverFragment,
    private val verifyBinding: VerifyEmailBannerBinding,
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        banner.viewTreeObserver.removeOnGlobalLayoutListener(this)
        if (fragment.binding == null) return
        fragment.applyTopInset(verifyBinding.verifyEmailBanner.height)
    }
}

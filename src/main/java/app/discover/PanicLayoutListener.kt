package app.discover

import android.view.View
import android.view.ViewTreeObserver
import databinding.PanicBannerBinding

/**
 * Once the panic banner is laid out, the list moves down by the banner's height, so the banner
 * covers no row. It runs once.
 */
class PanicLayoutListener(
    private val banner: View,
    private val fragment: DiscoverFragment,
    private val panicBinding: PanicBannerBinding,
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        banner.viewTreeObserver.removeOnGlobalLayoutListener(this)
        if (fragment.binding == null) return
        fragment.applyTopInset(panicBinding.panicBanner.height)
    }
}

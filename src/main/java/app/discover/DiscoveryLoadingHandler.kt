package app.discover

import android.view.View

/** Shows the loader while the feed loads; a load that starts hides the error view. */
class DiscoveryLoadingHandler(private val fragment: DiscoverFragment) : (Boolean?) -> Unit {
    override fun invoke(loading: Boolean?) {
        val binding = fragment.binding ?: return
        if (loading == true) {
            binding.loadingProgressBar.visibility = View.VISIBLE
            binding.errorView.visibility = View.GONE
        } else {
            binding.loadingProgressBar.visibility = View.GONE
        }
    }
}

package app.discover

import android.view.View

/** A failed load: the loader goes and the error view shows in place of the feed. */
class GenericErrorHandler(private val fragment: DiscoverFragment) : (Boolean?) -> Unit {
    override fun invoke(failed: Boolean?) {
        val binding = fragment.binding ?: return
        if (failed != true) return
        binding.loadingProgressBar.visibility = View.GONE
        binding.errorView.visibility = View.VISIBLE
    }
}

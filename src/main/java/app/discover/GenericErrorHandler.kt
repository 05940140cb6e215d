package app.discover

import android.view.View
import v7.ErrorState

/**
 * A failed load: the loader goes and the error view shows in place of the feed, with a retry that
 * loads the feed afresh.
 */
class GenericErrorHandler(private val fragment: DiscoverFragment) : (Boolean?) -> Unit {
    override fun invoke(failed: Boolean?) {
        val binding = fragment.binding ?: return
        if (failed != true) return
        binding.loadingProgressBar.visibility = View.GONE
        binding.errorView.showError(ErrorState.Generic { fragment.loadFavorites() })
        binding.errorView.visibility = View.VISIBLE
    }
}

package app.discover

import android.view.View

/**
 * A load finished: the loader goes, and once the new rows are laid out the visible item buckets
 * are told so and a pending recommendations tooltip is shown.
 */
class LoadSuccessHandler(private val fragment: DiscoverFragment) : (Boolean?) -> Unit {
    override fun invoke(success: Boolean?) {
        val binding = fragment.binding ?: return
        if (success != true) return
        binding.loadingProgressBar.visibility = View.GONE
        binding.bucketListRecyclerView.post {
            if (fragment.binding != null) {
                fragment.notifyVisibleBuckets()
                fragment.showRecommendationTooltip()
            }
        }
    }
}

package app.discover

import android.animation.ValueAnimator

/**
 * Moves the feed's top padding with a running animation of ints (kind 0: the verify banner
 * sliding away), keeping the recorded padding in step.
 */
class TooltipAnimationUpdater(private val kind: Int, private val fragment: DiscoverFragment) :
    ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val binding = fragment.binding ?: return
        val padding = animation.animatedValue as Int
        fragment.contentTopPadding = padding
        val list = binding.bucketListRecyclerView
        list.setPadding(list.paddingLeft, padding, list.paddingRight, list.paddingBottom)
    }
}

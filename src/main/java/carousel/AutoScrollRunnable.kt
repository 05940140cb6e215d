package carousel

import app.discover2.DiscoverCarouselView

/**
 * One auto-scroll step of a carousel: from page position to the next one, back to the first after
 * the last. step is how many pages it moves.
 */
class AutoScrollRunnable(private val position: Int, private val step: Int, private val view: DiscoverCarouselView) : Runnable {
    override fun run() {
        if (!DiscoverCarouselView.autoScrollEnabled || view.rows.isEmpty()) return
        view.binding.recyclerView.smoothScrollToPosition((position + step) % view.rows.size)
    }
}

/*
 * Triggers paging from a RecyclerView's scroll events: subclasses supply loadMore, isLoading and
 * isLastPage. Each scroll calls loadMore once the end of the list is on screen and no load is
 * running.
 */
package app.adapter

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

abstract class EndlessScrollListener(
    private val visibleThreshold: Int,
    private val layoutManager: LinearLayoutManager,
    private val loadMoreCallback: LoadMoreCallback?,
) : RecyclerView.OnScrollListener() {
    final override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val visibleItemCount = layoutManager.childCount
        val totalItemCount = layoutManager.itemCount
        val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()

        // A vertical move of more than 10 pixels in either direction reports a fast scroll. This
        // happens before the loading checks, so it also fires on the last page.
        if (dy < -10 || dy > 10) {
            loadMoreCallback?.onFastScroll()
        }

        if (isLoading() || isLastPage()) {
            return
        }

        // For example, 5 visible children from position 15 with 20 items gives 20 >= 20, so
        // loadMore runs if at least visibleThreshold items exist. A position of -1, meaning
        // nothing is visible, is skipped.
        if (visibleItemCount + firstVisibleItemPosition >= totalItemCount &&
            firstVisibleItemPosition >= 0 &&
            totalItemCount >= visibleThreshold
        ) {
            loadMore()
        }
    }

    abstract fun loadMore()
    abstract fun isLoading(): Boolean
    abstract fun isLastPage(): Boolean
}

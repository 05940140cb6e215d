package app.adapter

/** Told by EndlessScrollListener when the list is scrolled fast. */
interface LoadMoreCallback {
    fun onFastScroll()
}

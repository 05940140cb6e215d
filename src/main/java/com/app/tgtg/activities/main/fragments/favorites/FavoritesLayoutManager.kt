/*
 * Lays out the favourites list vertically and, after a layout pass with visible rows, starts the
 * next page if the fragment flagged one as pending.
 */
package com.app.tgtg.activities.main.fragments.favorites

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.discover.list.FavoritesFragment

/**
 * Layout manager that triggers loading the next page when layout completes
 */
class FavoritesLayoutManager(
    private val fragment: FavoritesFragment
) : LinearLayoutManager(fragment.requireContext()) {

    override fun onLayoutCompleted(state: RecyclerView.State) {
        super.onLayoutCompleted(state)
        if (!fragment.pendingLoad) return
        val last = findLastVisibleItemPosition()
        val visibleCount = last - findFirstVisibleItemPosition() + 1
        // findLastVisibleItemPosition returns -1 when no row is shown, so an empty list returns
        // here and the load stays pending.
        if (last < 0 || visibleCount <= 0) return

        // Cleared before loading, so a later layout pass cannot start the same page twice.
        fragment.pendingLoad = false
        fragment.loadNextPage()
    }

    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams =
        RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT)
}

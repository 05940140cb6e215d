/*
 * Lays out a manufacturer item list vertically, records on the presenter the furthest row shown so
 * far, and after a layout pass with visible rows starts the next page if the presenter has a load
 * pending.
 */
package com.app.tgtg.activities.main.fragments.manufacturers

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.manufacturer.details.ItemViewPresenter

/**
 * Tracks the furthest visible position and triggers loading the next page when layout completes.
 */
class ManufacturerLayoutManager(
    private val fragment: ItemViewPresenter,
    context: Context
) : LinearLayoutManager(context) {

    override fun onLayoutCompleted(state: RecyclerView.State) {
        super.onLayoutCompleted(state)
        val lastUserVisible = findLastVisibleItemPosition()
        // maxVisiblePosition only grows, so scrolling back up keeps the highest position reached.
        if (lastUserVisible > fragment.maxVisiblePosition) {
            fragment.maxVisiblePosition = findLastVisibleItemPosition()
        }
        if (!fragment.pendingLoad) return
        val last = findLastVisibleItemPosition()
        val visibleCount = last - findFirstVisibleItemPosition() + 1
        // findLastVisibleItemPosition returns -1 when no row is shown, which keeps the load
        // pending.
        if (last < 0 || visibleCount <= 0) return

        // Cleared before loading so the next layout pass cannot trigger the same load again.
        fragment.pendingLoad = false
        fragment.loadNextPage()
    }

    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams =
        RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT)
}

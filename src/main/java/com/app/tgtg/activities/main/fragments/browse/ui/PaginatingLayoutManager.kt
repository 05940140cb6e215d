/*
 * Extends a vertical LinearLayoutManager so that a load the Paginator has marked pending starts
 * after a layout pass that shows at least one item.
 */
package com.app.tgtg.activities.main.fragments.browse.ui

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import paging.Paginator

internal class PaginatingLayoutManager(context: Context, private val paginator: Paginator) : LinearLayoutManager(context) {

    override fun onLayoutCompleted(state: RecyclerView.State) {
        super.onLayoutCompleted(state)
        if (!paginator.isLoadPending) {
            return
        }

        if (findLastVisibleItemPosition() >= 0 &&
            findLastVisibleItemPosition() - findFirstVisibleItemPosition() + 1 > 0) {
            // The flag is cleared before loadNextPage so that later layout passes do not request
            // the same page again.
            paginator.isLoadPending = false
            paginator.loadNextPage()
        }
    }

    /**
     * Rows fill the list's width and take their own height.
     */
    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams {
        return RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT)
    }
}

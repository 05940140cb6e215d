/*
 * A vertical LinearLayoutManager that cannot scroll and logs, instead of crashing on,
 * IndexOutOfBoundsException thrown during layout.
 */
package com.app.tgtg.util

import android.content.Context
import android.util.Log
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class NoScrollLayoutManager(context: Context) : LinearLayoutManager(context) {
    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        try {
            // An IndexOutOfBoundsException here is logged and swallowed, leaving whatever layout
            // the failed pass produced.
            super.onLayoutChildren(recycler, state)
        } catch (e: IndexOutOfBoundsException) {
            Log.e("PaymentDetailActivity", "meet a IOOBE in RecyclerView")
        }
    }

    // Scrolling is always disabled
    override fun canScrollVertically(): Boolean {
        return false
    }
}

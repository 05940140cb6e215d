/*
 * Applies each loaded page to the presenter: it ends the refresh spinner, marks pagination and the
 * adapter finished on a short or final page, and appends non-empty pages while showing the list
 * and title and hiding progress.
 */
package app.manufacturer.details

import android.view.View
import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsTracker
import app.model.ItemListEntry

class ItemsLoadedHandler(private val fragment: ItemViewPresenter) : Function1<List<ItemListEntry>, Unit> {
    override fun invoke(list: List<ItemListEntry>) {
        fragment.binding.swipeRefresh.isRefreshing = false
        // The loading footer goes before the page is added after the rows already shown.
        fragment.adapter.removeLoadingFooter()
        // With a pageSize of 20, a page of 12 entries ends paging even when maxPage has not been
        // reached.
        if (list.size < fragment.pagination.pageSize || fragment.pagination.page >= fragment.pagination.maxPage) {
            fragment.pagination.exhausted = true
            fragment.adapter.endReached = true
        }
        if (list.isNotEmpty()) {
            fragment.adapter.addItems(list)
            fragment.binding.run {
                itemsList.visibility = View.VISIBLE
                titleText.visibility = View.VISIBLE
                progress.visibility = View.GONE
            }
            if (fragment.awaitingAvailability) {
                // Stays true only while every loaded item is sold out
                fragment.awaitingAvailability = list.none { it.item?.itemsAvailable!! > 0 }
                if (fragment.awaitingAvailability && fragment.pagination.exhausted) {
                    AnalyticsTracker.track(AnalyticsEvent.SCREEN_SOLDOUT_DELIVERY)
                }
            }
        } else {
            // An empty page is handled only when it is the page right after lastPage; it then gets
            // a single entry with no item and an empty action, and the sold-out event is sent.
            if (fragment.pagination.page == fragment.pagination.lastPage + 1) {
                fragment.adapter.addItems(listOf(ItemListEntry(null) {}))
                fragment.binding.run {
                    itemsList.visibility = View.VISIBLE
                    titleText.visibility = View.VISIBLE
                    progress.visibility = View.GONE
                }
                AnalyticsTracker.track(AnalyticsEvent.SCREEN_SOLDOUT_DELIVERY)
            }
        }
    }
}

/*
 * Asks the repository to set the item as favorite with a false flag and posts the returned value
 * to the banner LiveData. It tracks the add-to-favorites event only when item.favorite is true at
 * that point, and it swallows any failure.
 */
package itemview

import app.analytics.AnalyticsEvent
import com.app.tgtg.activities.itemview.ItemViewViewModel
import com.app.tgtg.model.remote.item.response.Item

class ItemAddedAsFavoriteContinuation internal constructor(
    val viewModel: ItemViewViewModel,
    val item: Item
) {

    suspend fun run() {
        try {
            val isAdded = viewModel.itemRepository.setItemAsFavorite(item, false)
            viewModel.bannerLiveData.setValue(isAdded)

            if (item.favorite) {
                viewModel.analytics.trackEvent(AnalyticsEvent.ACTION_ADD_TO_FAVORITES, "Source", "Item")
            }
        } catch (throwable: Throwable) {
            // errors are ignored
        }
    }
}

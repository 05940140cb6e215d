/*
 * Loads a page of ten in-stock nearby items as suggestions for the item view model, and clears the
 * loading flag whether the fetch succeeds or fails. The request carries the default filters, the
 * user's id, the current location and a radius. When the current item is out of stock, it also
 * carries that item's id. Access is ensured before the call, and a 401 is retried once, but only
 * after a successful session refresh.
 */
package itemview

import androidx.activity.o_2
import com.app.tgtg.activities.itemview.ItemViewViewModel
import com.app.tgtg.model.remote.item.requests.ListItemRequest
import app.gateway.local.SearchFilterDefaults
import app.util.PriceFormatUtils
import app.util.NetworkUtils
import app.session.SessionRefresher

class FetchNearbyBucketContinuation internal constructor(
    val viewModel: ItemViewViewModel
) {

    suspend fun run() {
        try {
            val builder = ListItemRequest.Builder()
                    .setFilter(SearchFilterDefaults.defaultFilters)
                    .setUserId(viewModel.userManager.getUser().userId!!)
                    .setLocation(viewModel.locationManager.fetchLocation())
                    .setPageSize(10)

            // A custom radius of 0.0 counts as unset, so the default becomes 10.0, or
            // o_2.milesToKm(5.0) under imperial units.
            var radius = o_2.customRadius()
            if (radius == 0.0) {
                radius = if (PriceFormatUtils.isImperialUnits()) o_2.milesToKm(5.0) else 10.0
            }
            // Under imperial units the radius is scaled by 0.621371 before it is sent, so 10.0
            // goes out as 6.21371.
            val request = builder
                    .setRadius(if (PriceFormatUtils.isImperialUnits()) radius * 0.621371 else radius)
                    .setWithStockOnly(true)

            val item = viewModel.itemLiveData.value
            if (item != null && !NetworkUtils.isInStock(item)) {
                val itemId = viewModel.savedStateHandle.get<String>("item_id")
                // The sold-out id is set only when the item is known, out of stock and has a saved
                // item_id.
                if (itemId != null) {
                    request.setSoldOutItemId(itemId)
                }
            }

            SessionRefresher.ensureAccess()

            val response = try {
                viewModel.itemRepository.listItems(request.build())
            } catch (exception: Exception) {
                if (o_2.isHttpError(401, exception)) {
                    // on 401, retry once if the session refresh succeeds
                    if (SessionRefresher.refreshOnUnauthorized()) {
                        viewModel.itemRepository.listItems(request.build())
                    } else {
                        throw exception
                    }
                } else {
                    throw exception
                }
            }

            viewModel.loadingLiveData.setValue(false)
            viewModel.suggestionsLiveData.postValue(response.items)
            viewModel.hasSuggestion = !response.items.isEmpty()
        } catch (throwable: Throwable) {
            viewModel.loadingLiveData.setValue(false)
        }
    }
}

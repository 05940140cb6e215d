/*
 * Fetches list items for the order view and posts either the items or an empty list to itemList,
 * depending on the outcome and an experiment variant. The class wraps the function as a suspend
 * block that ignores its scope.
 */
package orderview

import com.app.tgtg.activities.orderview.OrderViewModel
import com.app.tgtg.model.remote.item.requests.ListItemRequest
import app.experiments.ExperimentManager

suspend fun fetchStoresListMatchesUpsell(viewModel: OrderViewModel, listRequest: ListItemRequest) {
    val response = viewModel.orderRepository.fetchListItems(listRequest)
    // index 0 is a successful result, index 1 an error
    when (v.g_2.b(response.status)) {
        0 -> {

            if (androidx.activity.o_2.isNotNullOrEmpty(response.data?.items)) {
                val variant =
                        ExperimentManager.RemoteConfigCompanion.getVariant("Upsell_On_Order_View");
                // Only "A" and "B" are handled; any other variant, including none, posts nothing
                // and leaves itemList as it was.
                when (variant) {
                    "A" -> {
                        // Variant A hides the upsell by posting an empty list even though items
                        // came back.
                        viewModel.itemList.postValue(emptyList())
                    }
                    "B" -> {
                        viewModel.itemList.postValue(response.data?.items)

                    }
                }
            } else {
                // Null or empty items post an empty list whatever the variant.
                viewModel.itemList.postValue(emptyList())
            }
        }
        1 -> {
            // An error outcome with a null error posts nothing.
            if (response.error != null) {
                viewModel.itemList.postValue(emptyList())
            }
        }
    }
}

/** [fetchStoresListMatchesUpsell] as the block a launch runs (the order observer starts it). */
class StoresMatchesUpsellCoroutine(
    private val viewModel: OrderViewModel,
    private val listRequest: ListItemRequest,
    @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = fetchStoresListMatchesUpsell(viewModel, listRequest)
}

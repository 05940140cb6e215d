package app.syletra

import android.util.Log
import androidx.activity.o_2
import com.app.tgtg.activities.login.favouritePrompt.FavouritePromptViewModel
import com.app.tgtg.model.remote.item.requests.BulkFavoriteRequest
import com.app.tgtg.model.remote.item.response.FavouritePromptItemsResponse
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope

/**
 * Makes the items picked in the favourite prompt favourites in one request, run in the view
 * model's scope. Saved or not, the prompt is then done: promptItems becomes empty, which takes the
 * screen on to discover. The last argument is the completion the launch passes, always null.
 */
class BulkFavoriteCoroutine(
    private val viewModel: FavouritePromptViewModel,
    private val request: BulkFavoriteRequest,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : Function2<CoroutineScope, Continuation<*>, Any?> {

    override fun invoke(scope: CoroutineScope, continuation: Continuation<*>): Any? {
        @Suppress("UNCHECKED_CAST")
        return suspend { run() }.startCoroutineUninterceptedOrReturn(continuation as Continuation<Unit>)
    }

    suspend fun run() {
        try {
            viewModel.itemRepository.addBulkFavorites(request)
            // The favourites list must reload.
            o_2.setFavoritesChanged(true)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.w("FavouritePrompt", "Saving the picked favourites failed", e)
        }
        viewModel.promptItems.value = FavouritePromptItemsResponse(arrayListOf())
    }
}

package app.syletra

import android.util.Log
import com.app.tgtg.activities.login.favouritePrompt.FavouritePromptViewModel
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope

/**
 * Loads the items the favourite prompt offers, run in the view model's scope: they go to
 * promptItems, a failure to loadError. The last argument is the completion the launch passes,
 * always null.
 */
class LoadSyleTraItems(
    private val viewModel: FavouritePromptViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : Function2<CoroutineScope, Continuation<*>, Any?> {

    override fun invoke(scope: CoroutineScope, continuation: Continuation<*>): Any? {
        @Suppress("UNCHECKED_CAST")
        return suspend { run() }.startCoroutineUninterceptedOrReturn(continuation as Continuation<Unit>)
    }

    suspend fun run() {
        try {
            viewModel.promptItems.value = viewModel.itemRepository.getSyleTraItems(0, PAGE_SIZE)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.w("LoadSyleTraItems", "Favourite prompt items failed", e)
            viewModel.loadError.value = true
        }
    }

    companion object {
        /** As many as the auto-favourites ask for (50); the prompt shows them all. */
        private const val PAGE_SIZE = 50
    }
}

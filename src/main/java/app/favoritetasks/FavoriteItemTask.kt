package app.favoritetasks

import app.favorites.FavoritesForSaleListener
import app.items.ListedItem
import com.app.tgtg.activities.tabdiscover.DiscoverViewModel
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope

/**
 * The favourite heart of a Discover row, run in the view model's scope: the item's favourite flag
 * is toggled on the server, the view model's favoriteEnabled or favoriteDisabled says so (the feed
 * redraws its hearts) and, when it became a favourite, the listener (the main screen) is told the
 * favourites changed. A failed request (e.g. an item the server no longer has) shows the
 * generic error. The last argument is the completion the launch passes, always null.
 */
class FavoriteItemTask(
    private val viewModel: DiscoverViewModel,
    private val item: ListedItem,
    private val listener: FavoritesForSaleListener?,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : Function2<CoroutineScope, Continuation<*>, Any?> {

    override fun invoke(scope: CoroutineScope, continuation: Continuation<*>): Any? {
        @Suppress("UNCHECKED_CAST")
        return suspend { run() }.startCoroutineUninterceptedOrReturn(continuation as Continuation<Unit>)
    }

    suspend fun run() {
        val favourite = try {
            viewModel.itemRepository.setItemAsFavorite(item.item, false)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            viewModel.genericError.value = true
            return
        }
        if (favourite) {
            viewModel.favoriteEnabled.value = item.item
            listener?.onFavoritesUpdated()
        } else {
            viewModel.favoriteDisabled.value = item.item
        }
    }
}

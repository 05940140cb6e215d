package com.app.tgtg.activities.login.favouritePrompt

import android.util.Log
import androidx.activity.o_2
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.repository.ItemRepository
import com.app.tgtg.model.remote.item.requests.BulkFavoriteRequest
import com.app.tgtg.model.remote.item.response.FavouritePromptItemsResponse
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

/** The prompt that offers stores to favourite: the stores come from the item repository. */
class FavouritePromptViewModel(@JvmField val itemRepository: ItemRepository) : ViewModel() {

    /** The items offered (LoadSyleTraItems); an empty list once the picked ones were saved. */
    val promptItems = MutableLiveData<FavouritePromptItemsResponse>()

    /** True when the items could not be loaded. */
    val loadError = MutableLiveData<Boolean>()

    /**
     * Makes the picked items favourites in one request. Saved or not, the prompt is then done:
     * promptItems becomes empty, which takes the screen on to discover.
     */
    fun performFirstTimeChecks(itemIds: List<String>) {
        viewModelScope.launch {
            try {
                itemRepository.addBulkFavorites(BulkFavoriteRequest(ArrayList(itemIds)))
                // The favourites list must reload.
                o_2.X(true)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Log.w("FavouritePrompt", "Saving the picked favourites failed", e)
            }
            promptItems.value = FavouritePromptItemsResponse(arrayListOf())
        }
    }
}

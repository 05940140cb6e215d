package com.app.tgtg.activities.login.favouritePrompt

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.repository.ItemRepository
import app.syletra.BulkFavoriteCoroutine
import com.app.tgtg.model.remote.item.requests.BulkFavoriteRequest
import com.app.tgtg.model.remote.item.response.FavouritePromptItemsResponse
import kotlinx.coroutines.launch

/** The prompt that offers stores to favourite: the stores come from the item repository. */
class FavouritePromptViewModel(@JvmField val itemRepository: ItemRepository) : ViewModel() {

    /** The items offered (LoadSyleTraItems); an empty list once the picked ones were saved. */
    val promptItems = MutableLiveData<FavouritePromptItemsResponse>()

    /** True when the items could not be loaded. */
    val loadError = MutableLiveData<Boolean>()

    /** Makes the picked items favourites in one request (BulkFavoriteCoroutine), then the prompt is done. */
    fun performFirstTimeChecks(itemIds: List<String>) {
        viewModelScope.launch { BulkFavoriteCoroutine(this@FavouritePromptViewModel, BulkFavoriteRequest(ArrayList(itemIds)), null).run() }
    }
}

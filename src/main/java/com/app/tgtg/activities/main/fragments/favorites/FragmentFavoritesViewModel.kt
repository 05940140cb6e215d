/*
 * Pages through the user's favourite items and publishes each page, taps, removals and errors as
 * LiveData. loadNextPage keeps currentPage, isLoading and isLastPage in step, so only one request
 * runs at a time and none follows the last page; select becomes each entry's click handler.
 */
package com.app.tgtg.activities.main.fragments.favorites

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.app.tgtg.model.remote.item.response.Item
import com.app.tgtg.model.remote.item.requests.ListItemRequest
import app.model.ItemListEntry
import common.Resource
import app.repository.ItemRepository
import kotlinx.coroutines.launch
import v7.ErrorType
import java.io.IOException

class FragmentFavoritesViewModel(private val itemRepository: ItemRepository) : ViewModel() {
    val favoriteItems = MutableLiveData<Resource<List<ItemListEntry>>>()
    val isRefreshing = MutableLiveData<Boolean>().apply { postValue(false) }
    val selectedItem = MutableLiveData<Resource<Item>>()
    val errorState = MutableLiveData<Resource<ErrorType>>()
    val isLoadingMore = MutableLiveData<Boolean>()
    val searchQuery = MutableLiveData<String>()
    /** An item the user took out of the favourites. */
    val removedItem = MutableLiveData<Resource<Item>>()
    /**
     * Count of pages received; the request asks for currentPage + 1, so 0 fetches page 1.
     */
    var currentPage: Int = 0
    var isLoading: Boolean = false
    var isLastPage: Boolean = false
    val pageSize = 50
    val prefetchDistance = 10

    /**
     * The next page of the user's favourites (api/item/v7/ with favorites_only, pages counted from
     * 1), as seen from where the user is; a page shorter than pageSize is the last.
     */
    fun loadNextPage() {
        if (isLoading || isLastPage) return
        isLoading = true
        // True only once the first page has arrived; the first request leaves it false.
        isLoadingMore.value = currentPage > 0
        viewModelScope.launch {
            try {
                val request = ListItemRequest.Builder()
                    .setUserId(itemRepository.userSession.getUser().userId)
                    .setLocation(itemRepository.locationManager.fetchLocation())
                    .setPage(currentPage + 1)
                    .setPageSize(pageSize)
                    .build().apply { favoritesOnly = true }
                val items = itemRepository.listItems(request).items
                currentPage++
                isLastPage = items.size < pageSize
                isLoading = false
                // Carries only this page's entries, not the pages before it.
                favoriteItems.value = Resource(items.map { ItemListEntry(it, ::select) })
            } catch (e: Exception) {
                isLoading = false
                // IOException maps to NoInternet and any other exception to Generic; currentPage
                // is unchanged, so the next call asks for the same page again.
                errorState.value = Resource(if (e is IOException) ErrorType.NoInternet else ErrorType.Generic)
            }
            isLoadingMore.value = false
        }
    }

    fun select(item: Item) {
        selectedItem.value = Resource(item)
    }

    /** Toggles the item's favourite flag on the server; once it is no favourite, it leaves the list. */
    fun toggleFavorite(item: Item) {
        viewModelScope.launch {
            try {
                // Passes false as the new state; only a false result publishes removedItem, and a
                // failure leaves it unset.
                if (!itemRepository.setItemAsFavorite(item, false)) removedItem.value = Resource(item)
            } catch (e: Exception) {
                errorState.value = Resource(if (e is IOException) ErrorType.NoInternet else ErrorType.Generic)
            }
        }
    }
}

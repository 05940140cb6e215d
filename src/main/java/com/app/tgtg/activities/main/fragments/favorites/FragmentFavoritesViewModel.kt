package com.app.tgtg.activities.main.fragments.favorites

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.app.tgtg.model.remote.item.response.Item
import app.model.ItemListEntry
import common.Resource
import app.repository.ItemRepository
import v7.ErrorType

class FragmentFavoritesViewModel(private val itemRepository: ItemRepository) : ViewModel() {
    val favoriteItems = MutableLiveData<Resource<List<ItemListEntry>>>()
    /**
     * postValue applies false later on the main thread, and until then value reads null.
     */
    val isRefreshing = MutableLiveData<Boolean>().apply { postValue(false) }
    val selectedItem = MutableLiveData<Resource<Item>>()
    val errorState = MutableLiveData<Resource<ErrorType>>()
    val isLoadingMore = MutableLiveData<Boolean>()
    val searchQuery = MutableLiveData<String>()
    /**
     * Paging starts at page 0 with nothing loaded and the end not yet reached.
     */
    var currentPage: Int = 0
    var isLoading: Boolean = false
    var isLastPage: Boolean = false
    val pageSize = 50
    val prefetchDistance = 10
}

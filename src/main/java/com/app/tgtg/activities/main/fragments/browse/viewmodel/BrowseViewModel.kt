package com.app.tgtg.activities.main.fragments.browse.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.app.tgtg.model.remote.item.requests.ListItemRequest
import com.app.tgtg.model.remote.item.response.Item
import kotlinx.coroutines.launch
import com.app.tgtg.model.remote.item.LatLngInfo
import common.Resource
import app.gateway.local.LocationManager2
import app.repository.ItemRepository
import v7.ErrorType

class BrowseViewModel(private val itemRepository: ItemRepository) : ViewModel() {


    /**
     * postValue applies false later on the main thread, so value reads null right after
     * construction.
     */
    val isLoading = MutableLiveData<Boolean>().apply { postValue(false) }
    val isRefreshingState = MutableLiveData<Boolean>().apply { postValue(false) }
    val itemsResult = MutableLiveData<Resource<ErrorType>>()
    val errorEvent = MutableLiveData<Resource<Throwable>>()
    val pageRequested = MutableLiveData<Resource<Boolean>>()
    val navigationEvent = MutableLiveData<Resource<Boolean>>()
    val isEmpty = MutableLiveData<Boolean>().apply { postValue(false) }
    val cacheTimeoutMs = 60000

    var hasLoaded = false
    var isRefreshing = false
    var filterState: LocationManager2? = null
    var lastFetchTime: Long = 0L
    var location: LatLngInfo? = null
    var selectedTab: Int = 0
    val lazyFirst by lazy { MutableLiveData<Boolean>() }

    val lazySecond by lazy { MutableLiveData<Boolean>() }

    /** The items of the pages loaded so far for the current filters and place. */
    val items = MutableLiveData<List<Item>>(emptyList())

    /**
     * Loads one page of [request]; a [reset] drops the pages loaded before it. A failure is
     * reported through errorEvent and keeps what was shown.
     */
    fun loadPage(request: ListItemRequest, reset: Boolean) {
        isLoading.value = true
        viewModelScope.launch {
            try {
                val page = itemRepository.listItems(request).items
                items.value = (if (reset) emptyList() else items.value.orEmpty()) + page
                isEmpty.value = items.value.isNullOrEmpty()
                hasLoaded = true
                lastFetchTime = System.currentTimeMillis()
            } catch (e: Exception) {
                errorEvent.value = Resource(e)
            } finally {
                isLoading.value = false
            }
        }
    }

    /**
     * Check if cache has expired and should be refreshed
     */
    fun isCacheExpired(): Boolean {
        // A lastFetchTime of 0 means nothing was fetched yet, so it counts as expired. Otherwise
        // expiry comes at twice cacheTimeoutMs, 60000 * 2 = 120000 ms after the last fetch.
        return lastFetchTime == 0L || System.currentTimeMillis() - lastFetchTime >= (cacheTimeoutMs * 2)
    }
}

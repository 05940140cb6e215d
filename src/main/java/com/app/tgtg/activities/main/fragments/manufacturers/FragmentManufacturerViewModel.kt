/*
 * Fetches one batch of manufacturer items for the user's country, turns each into a clickable list
 * entry and publishes the list or an error as LiveData. fetchListItems refuses to run past the
 * last page or without a usable location, shows a loading footer, then requests in viewModelScope
 * and resets isFetching and isRefreshing when done.
 */
package com.app.tgtg.activities.main.fragments.manufacturers

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.app.tgtg.model.remote.item.LatLngInfo
import com.app.tgtg.model.remote.item.response.Item
import com.app.tgtg.model.remote.manufacturer.request.ManufacturerItemsRequest
import app.model.ItemListEntry
import common.Resource
import java.net.UnknownHostException
import app.adapter.LoadingListAdapter
import kotlinx.coroutines.launch
import app.gateway.local.UserDataManager
import app.repository.ItemRepository
import app.repository.UserRepository
import v7.ErrorType
import app.logging.AppLogger

class FragmentManufacturerViewModel(
    private val itemRepository: ItemRepository, internal val userRepository: UserRepository,
    private val userSessionStore: UserDataManager
) : ViewModel() {
    // LiveData for UI
    val itemsResult = MutableLiveData<Resource<List<ItemListEntry>>>()
    val isRefreshing = MutableLiveData<Boolean>().apply { postValue(false) }
    val itemDetail = MutableLiveData<Resource<Item>>()
    val errorEvent = MutableLiveData<Resource<ErrorType>>()
    val selectedRegion = MutableLiveData<String>()

    // Paging internals
    var currentPage = 0
    val pageStart = 1
    var isLastPage = false

    // Fetch control
    var isFetching = false

    // Paging config
    val pageSize = 50
    /**
     * Cap on currentPage: once it is above 10, the next response marks the last page however many
     * items it holds.
     */
    val minPageItems = 10

    /**
     * isFetching is cleared on each return and after the request, but this method never sets it to
     * true.
     */
    fun fetchListItems(
        location: LatLngInfo?, offset: Int,
        pagingManufacturerAdapter: LoadingListAdapter<*>,
    ) {

        AppLogger.log("fetchListItems() currentPage = $currentPage,   pageStart = ${pageStart},    isLastPage = $isLastPage")
        // Both conditions must hold: with currentPage 1 and isLastPage true the fetch still goes
        // ahead, while currentPage 2 stops it.
        if (currentPage > pageStart && isLastPage) {
            isFetching = false
            return
        }
        AppLogger.log("fetchListItems() 2")

        // A location equal to (0.0, 0.0) counts as missing, like null, and is reported as
        // NoLocation without any request.
        if (location == null || location == LatLngInfo(0.0, 0.0)) {

            errorEvent.value = Resource(ErrorType.NoLocation {})
            isFetching = false
            return
        }
        AppLogger.log("fetchListItems() 3")

        pagingManufacturerAdapter.addLoadingFooter()

        viewModelScope.launch {
            try {
                try {
                    // The batch size is pageSize and its start is the caller's offset; currentPage
                    // plays no part in the request.
                    val request = ManufacturerItemsRequest(
                        userSessionStore.user.userId,
                        userSessionStore.user.countryIso,
                        pageSize,
                        offset
                    )

                    val response = itemRepository.getManufacturerItems(request)

                    val itemsData = response.manufacturerItems

                    // A batch of 30 against pageSize 50 is the last page; a null list throws here
                    // and ends up as a Generic error.
                    isLastPage = itemsData?.size!! < pageSize || currentPage > minPageItems

                    val itemsList = itemsData.map { itemData ->

                        val item = Item(
                            itemData.displayName,
                            null,
                            itemData.distance,
                            itemData.itemInformation,
                            itemData.itemsAvailable,
                            itemData.newItem,
                            null,
                            itemData.pickupLocation,
                            itemData.purchaseEnd,
                            itemData.soldOutAt,
                            itemData.storeInformation,
                            itemData.favorite,
                            itemData.sharingUrl,
                            itemData.userPurchaseLimit,
                            itemData.nextSalesWindowPurchaseStart
                        )

                        item
                    }

                    val uiList = itemsList.map { item ->
                        ItemListEntry(item) { selectedItem -> itemDetail.value = Resource(selectedItem) }
                    }
                    itemsResult.value = Resource(uiList)

                } catch (e: Exception) {
                    // Only UnknownHostException counts as NoInternet; every other failure,
                    // including the null list above, becomes Generic.
                    errorEvent.value = if (e is UnknownHostException) {
                        Resource(ErrorType.NoInternet)
                    } else {
                        Resource(ErrorType.Generic)
                    }
                }
            } finally {
                isFetching = false
                isRefreshing.value = false
            }
        }
    }
}

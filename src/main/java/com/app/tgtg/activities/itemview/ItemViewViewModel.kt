/*
 * Loads one item for the item screen, using the id held in saved state, and publishes it as
 * read-only LiveData together with loading, banner and deeplink-error flags. loadItem fetches the
 * item through the repository in viewModelScope and hands it to onItemLoaded, which publishes it
 * and marks a purchase window that ends within the hour. It then either reports an available item
 * or starts a nearby-bucket continuation that is given this ViewModel. Half a second later the
 * item is added to recent items. trackItemScreen reads the published item and some saved-state
 * keys, so it reports only after loadItem has published an item.
 */
package com.app.tgtg.activities.itemview

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.app.tgtg.model.remote.item.response.Item
import app.util.hasStarted
import app.util.isAvailable
import app.util.millisUntil
import kotlinx.coroutines.launch
import itemview.FetchNearbyBucketContinuation
import app.gateway.local.UserDataManager as AuthManager
import app.gateway.local.LocationManager2
import app.repository.ItemRepository
import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsTracker
import java.util.concurrent.CancellationException

class ItemViewViewModel(
    internal val itemRepository: ItemRepository,
    internal val userManager: AuthManager,
    internal val analytics: AnalyticsTracker,
    internal val savedStateHandle: SavedStateHandle,
    val locationManager: LocationManager2
) : ViewModel() {

    /**
     * The mutable sources are internal, so other code in the module can write them, while
     * observers get only the read-only views.
     */
    internal val itemLiveData = MutableLiveData<Item>()
    val item: LiveData<Item> = itemLiveData

    internal val loadingLiveData = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = loadingLiveData

    internal val bannerLiveData = MutableLiveData<Boolean>()
    val banner: LiveData<Boolean> = bannerLiveData

    private val errorLiveData = MutableLiveData<Boolean>()
    val error: LiveData<Boolean> = errorLiveData
    private val deeplinkErrorLiveData = MutableLiveData<Boolean>()
    val deeplinkError: LiveData<Boolean> = deeplinkErrorLiveData

    internal val suggestionsLiveData = MutableLiveData<List<Item>>()
    val suggestions: LiveData<List<Item>> = suggestionsLiveData

    /** True while the item screen is in use; the screen clears it before it goes back. */
    val isActive = MutableLiveData(true)

    var isPurchaseOpen = false
        private set

    var isNearPickupEnd = false
        private set
    /**
     * Not set by this class; trackItemScreen reports it as Has_Suggestion.
     */
    var hasSuggestion = false
        internal set
    private var isItemFetched = false
    private var isLoadingItem = false

    /**
     * A null item publishes nothing and keeps any earlier value.
     */
    private fun onItemLoaded(item: Item?) {
        item?.let {
            itemLiveData.value = item
            // Purchase window closes within the next hour
            if (millisUntil(it.purchaseEnd) < 3600000L && millisUntil(it.purchaseEnd) > 0L) {
                isPurchaseOpen = false
                isNearPickupEnd = true
            }
        }
    }

    fun loadItem() {
        // A missing or empty id raises the deeplink error at once. A null id then makes the
        // coroutine return without clearing loading, while an empty one is still passed to the
        // repository.
        if (savedStateHandle.get<String>("item_id").isNullOrEmpty()) {
            deeplinkErrorLiveData.value = true
        }
        viewModelScope.launch {
            try {
                val itemId = savedStateHandle.get<String>("item_id") ?: return@launch

                onItemLoaded(itemRepository.getItem(itemId))
                isItemFetched = true
                bannerLiveData.value = true

                // If getItem returned null and no item was published earlier, this !! throws and
                // the Throwable branch ends the load.
                if (item.value!!.isAvailable()) {
                    loadingLiveData.value = false

                    analytics.trackEvent(
                        AnalyticsEvent.CORE_AVAILABLE_PRODUCT_PRESENTED,
                        "Manufacturers_Item",
                        item.value!!.store.isManufacturer
                    )
                } else {
                    // Runs as a separate child coroutine, so the outer one carries on without
                    // waiting; this class leaves loading true on this path.
                    viewModelScope.launch { FetchNearbyBucketContinuation(this@ItemViewViewModel).run() }
                    loadingLiveData.value = true

                }

                // Runs on the main thread 500 ms later and reads item at that moment. The post is
                // not tied to viewModelScope, so it can still run after the ViewModel is cleared.
                Handler(Looper.getMainLooper()).postDelayed(
                    {
                        item.value?.let { item ->
                            itemRepository.addToRecentItems(item, "", ContentType.ITEM)
                        }
                    },
                    500
                )
            } catch (e: CancellationException) {
                // Clears loading, then rethrows so the scope still sees the coroutine as
                // cancelled.
                loadingLiveData.value = false
                throw e
            } catch (e: Throwable) {
                loadingLiveData.value = false
                // The deeplink error shows only when a deeplink_id is present; any other failure
                // sets it to false.
                deeplinkErrorLiveData.value = savedStateHandle.get<String>("deeplink_id") != null
            }
        }

        // Runs once launch returns. With viewModelScope's immediate main dispatcher, that is after
        // the coroutine first suspends or finishes.
        loadingLiveData.value = true
    }

    fun trackItemScreen() {
        // Sends nothing until an item is published. Missing saved-state values fall back to fixed
        // defaults, and Future_Item is true only when a pickup start exists and has not yet
        // passed.
        item.value?.let {
            analytics.trackEventWithProperties(
                AnalyticsEvent.SCREEN_ITEM,
                    hashMapOf(
                        "Available_Stock" to it.itemsAvailable,
                        "Packaging_Type" to it.information.packagingOption.trackingName,
                        "Manufacturers_Item" to it.store.isManufacturer,
                        "Item_Category" to (it.information.itemCategory ?: "UNKNOWN"),
                        "Discover_Bucket" to (savedStateHandle.get<String>("fillerType") ?: "None"),
                        "Has_Suggestion" to hasSuggestion,
                        "Opened_from" to (savedStateHandle.get<String>("openedFrom") ?: ""),
                        "Opened_From_Deeplink" to (savedStateHandle.get<Boolean>("isFromDeeplink")
                            ?: false),
                        "Future_Item" to (it.pickupInterval.intervalStart?.let { start -> !hasStarted(start) }
                            ?: false)
                    )
            )
        }
    }

}

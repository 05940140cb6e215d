package com.app.tgtg.activities.tabdiscover

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.favorites.FavoritesForSaleListener
import app.analytics.AnalyticsTracker
import app.gateway.local.UserDataManager
import app.repository.ItemRepository
import app.repository.UserRepository
import com.app.tgtg.R
import com.app.tgtg.model.remote.item.response.Item
import discover.DiscoverFeed
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** The discover tab: items and buckets from the item repository, the user from the user side. */
class DiscoverViewModel(
    @JvmField val itemRepository: ItemRepository,
    @JvmField val userRepository: UserRepository,
    @JvmField val userManager: UserDataManager,
    @JvmField val analytics: AnalyticsTracker
) : ViewModel() {

    /** True when the main screen was opened from the home-screen widget (set by the fragment). */
    var fromWidget = false

    val discoveryLoading = MutableLiveData<Boolean>()
    /** A message for the user (e.g. that the verification e-mail was sent). */
    val infoEvent = MutableLiveData<String?>()
    val buckets = MutableLiveData<DiscoverFeed?>()
    /** The item that has just become a favourite. */
    val favoriteEnabled = MutableLiveData<Item?>()
    /** The item that has just stopped being a favourite. */
    val favoriteDisabled = MutableLiveData<Item?>()
    /** True when the last load failed. */
    val genericError = MutableLiveData<Boolean>()
    /** True once auto-favourites were set and the favourites changed. */
    val syncFavoritesSuccess = MutableLiveData<Boolean>()
    /** Events for the main screen: true once auto-favourites were set. */
    val mainEvent = MutableLiveData<Boolean?>()
    val googleMapsLoaded = MutableLiveData<Boolean>()
    /** True after each load that put a feed in buckets. */
    val loadSuccess = MutableLiveData<Boolean>()

    private var loadJob: Job? = null

    /**
     * Loads the discover feed: the cached one while it is fresh, unless refreshNeeded. A load
     * still running is replaced by the new one.
     */
    fun loadDiscover(refreshNeeded: Boolean, listener: FavoritesForSaleListener?) {
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            discoveryLoading.value = true
            try {
                val feed = itemRepository.loadDiscover(refreshNeeded, listener)
                genericError.value = false
                buckets.value = feed
                loadSuccess.value = true
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Log.w(TAG, "Discover feed failed", e)
                genericError.value = true
            } finally {
                discoveryLoading.value = false
            }
        }
    }

    /**
     * Makes the first three recommended items around the user favourites (the Auto_Favourite
     * variant). When that changed the favourites, the feed is synced and the main screen told.
     */
    suspend fun applyAutoFavourites(listener: FavoritesForSaleListener?) {
        val changed = try {
            itemRepository.setTop3AsAutoFavourite(listener)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.w(TAG, "Auto-favourites failed", e)
            false
        }
        if (changed) {
            syncFavoritesSuccess.value = true
            mainEvent.value = true
        }
    }

    /** Sends the verification (welcome) e-mail again and says so through infoEvent. */
    fun resendVerificationEmail() {
        viewModelScope.launch {
            try {
                userRepository.resendWelcomeEmail()
                val email = userManager.getUser().email
                infoEvent.value = if (email.isNullOrEmpty()) null
                else userManager.context?.getString(R.string.profile_verify_email_description, email)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Log.w(TAG, "Resending the verification e-mail failed", e)
                genericError.value = true
            }
        }
    }

    private companion object {
        const val TAG = "DiscoverViewModel"
    }
}

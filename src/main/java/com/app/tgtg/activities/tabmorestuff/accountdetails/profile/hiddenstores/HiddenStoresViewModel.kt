package com.app.tgtg.activities.tabmorestuff.accountdetails.profile.hiddenstores

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.gateway.local.UserDataManager
import app.repository.ItemRepository
import com.app.tgtg.model.remote.item.response.Item
import kotlinx.coroutines.launch

/** The user's hidden stores: listed and removed through the item repository. */
class HiddenStoresViewModel(
    @JvmField val itemRepository: ItemRepository,
    @JvmField val userManager: UserDataManager
) : ViewModel() {

    /** The unlocked hidden stores' items; empty when none or the list failed. */
    val items = MutableLiveData<List<Item>>()

    private val displayMode = MutableLiveData<Int>()

    /** The list's Edit toggle (ClickDispatcher case 12) switches it between 0 and 1. */
    fun displayMode(): MutableLiveData<Int> = displayMode

    fun load() {
        viewModelScope.launch {
            items.value = try {
                itemRepository.listHiddenItems().items
            } catch (e: Exception) {
                emptyList()
            }
        }
    }
}

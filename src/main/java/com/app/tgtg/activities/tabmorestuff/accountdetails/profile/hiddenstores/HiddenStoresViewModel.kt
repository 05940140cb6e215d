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

    private val displayMode = MutableLiveData(0)

    /** 1 while the list is edited (each row's remove button shows), else 0; the Edit toggle (ClickDispatcher case 12) switches it. */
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

package com.app.tgtg.activities.tabmorestuff.accountdetails.profile.hiddenstores

import androidx.lifecycle.ViewModel
import app.gateway.local.UserDataManager
import app.repository.ItemRepository

/** The user's hidden stores: listed and removed through the item repository. */
class HiddenStoresViewModel(
    @JvmField val itemRepository: ItemRepository,
    @JvmField val userManager: UserDataManager
) : ViewModel()

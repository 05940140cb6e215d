package com.app.tgtg.activities.tabdiscover

import androidx.lifecycle.ViewModel
import app.analytics.AnalyticsTracker
import app.gateway.local.UserDataManager
import app.repository.ItemRepository
import app.repository.UserRepository

/** The discover tab: items and buckets from the item repository, the user from the user side. */
class DiscoverViewModel(
    @JvmField val itemRepository: ItemRepository,
    @JvmField val userRepository: UserRepository,
    @JvmField val userManager: UserDataManager,
    @JvmField val analytics: AnalyticsTracker
) : ViewModel()

package com.app.tgtg.activities.tabmorestuff.accountdetails.profile.hiddenstores.unlock

import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import app.gateway.local.UserDataManager
import app.repository.ItemRepository
import app.analytics.AnalyticsTracker as EventTracker

/**
 * Holds only the injected dependencies and keeps no state of its own.
 */
@HiltViewModel
class UnlockHiddenStoreViewModel @Inject constructor(
    val itemRepository: ItemRepository,
    val userManager: UserDataManager,
    val tracker: EventTracker
) : ViewModel()

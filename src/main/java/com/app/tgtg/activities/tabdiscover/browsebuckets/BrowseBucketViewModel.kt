package com.app.tgtg.activities.tabdiscover.browsebuckets

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.analytics.AnalyticsTracker
import app.repository.ItemRepository

/** One discover bucket shown in full: the items come from the item repository. */
class BrowseBucketViewModel(
    @JvmField val itemRepository: ItemRepository,
    @JvmField val analytics: AnalyticsTracker,
    @JvmField val savedStateHandle: SavedStateHandle
) : ViewModel()

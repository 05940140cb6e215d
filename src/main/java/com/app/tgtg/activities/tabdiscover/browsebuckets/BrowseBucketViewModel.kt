package com.app.tgtg.activities.tabdiscover.browsebuckets

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.analytics.AnalyticsTracker
import app.repository.ItemRepository
import com.app.tgtg.model.remote.item.response.Item
import common.ViewBinder

/**
 * One discover bucket shown in full: the bucket the user opened with "see all" (handed on in
 * ViewBinder), of the display type the screen was started with.
 */
class BrowseBucketViewModel(
    @JvmField val itemRepository: ItemRepository,
    @JvmField val analytics: AnalyticsTracker,
    @JvmField val savedStateHandle: SavedStateHandle
) : ViewModel() {

    /** The bucket's display type (DISPLAY_TYPE). */
    @JvmField
    val type: String? = savedStateHandle.get<String>("DISPLAY_TYPE")

    /** The bucket's items. */
    val items = MutableLiveData<List<Item>>(
        ViewBinder.selectedBucket?.takeIf { it.displayType == type }?.items.orEmpty()
    )
}

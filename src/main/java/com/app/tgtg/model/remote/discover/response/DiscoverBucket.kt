package com.app.tgtg.model.remote.discover.response

import com.app.tgtg.model.remote.Order
import com.app.tgtg.model.remote.item.response.Item
import discover.DiscoverRow

/**
 * One section of the discover feed. bucketType (ACTION, HEADER, ITEM, STORE) and displayType say
 * how it shows; the other fields are the texts and content of that display type.
 */
data class DiscoverBucket(
    val bucketType: String? = null,
    val displayType: String? = null,
    val title: String? = null,
    val bucketTitle: String? = null,
    val subtext: String? = null,
    val description: String? = null,
    val button: String? = null,
    val spacer: String? = null,
    val socialTitle: String? = null,
    val socialDescription: String? = null,
    val socialButton: String? = null,
    val jobHeadline: String? = null,
    val jobContext: String? = null,
    val ratingOrder: Order? = null,
    val donation: Donation? = null,
    val actions: List<DiscoverBucket>? = null,
    val items: List<Item>? = null
) : DiscoverRow

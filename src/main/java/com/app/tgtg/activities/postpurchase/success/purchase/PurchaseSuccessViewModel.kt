package com.app.tgtg.activities.postpurchase.success.purchase

import android.content.Intent
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.w_2
import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsTracker

/** The screen after a purchase: the order in the saved state, and the tracker. */
class PurchaseSuccessViewModel(
    @JvmField val savedStateHandle: SavedStateHandle,
    @JvmField val analytics: AnalyticsTracker
) : ViewModel() {

    /** True once the purchase has been shared to Instagram. */
    @JvmField val instagramShared = w_2<Boolean>()

    /** True once any share has gone out. */
    @JvmField val shareCompleted = w_2<Boolean>()

    /** A share intent for the screen to start; posting it starts nothing by itself. */
    @JvmField val shareIntent = w_2<Intent>()

    /** The link to the purchase that the screen was opened with, if any. */
    fun shareLink(): String? = savedStateHandle.get<String>("shareLink")

    /** Records which network the purchase was shared to. */
    fun trackShare(platform: String) {
        analytics.track(AnalyticsEvent.ACTION_SHARE_PURCHASE, "Platform", platform)
    }
}

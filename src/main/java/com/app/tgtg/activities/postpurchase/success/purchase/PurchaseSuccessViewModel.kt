package com.app.tgtg.activities.postpurchase.success.purchase

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.analytics.AnalyticsTracker

/** The screen after a purchase: the order in the saved state, and the tracker. */
class PurchaseSuccessViewModel(
    @JvmField val savedStateHandle: SavedStateHandle,
    @JvmField val analytics: AnalyticsTracker
) : ViewModel()

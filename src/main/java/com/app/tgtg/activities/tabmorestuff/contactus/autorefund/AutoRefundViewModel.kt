package com.app.tgtg.activities.tabmorestuff.contactus.autorefund

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.analytics.AnalyticsTracker
import app.repository.ContactUsRepository

/** The automatic refund choice: the order in the saved state, the tracker and the support repository. */
class AutoRefundViewModel(
    @JvmField val savedStateHandle: SavedStateHandle,
    @JvmField val analytics: AnalyticsTracker,
    @JvmField val supportRepository: ContactUsRepository
) : ViewModel()

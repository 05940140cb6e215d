package com.app.tgtg.activities.helpdesk.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.analytics.AnalyticsTracker
import com.app.tgtg.model.remote.Order
import faqs.Faq
import app.gateway.local.UserDataManager
import navigation.ChooseTopicNavigator

class ChooseTopicViewModel(
    var stateHandle: SavedStateHandle,
    val userDataManager: UserDataManager,
    val analytics: AnalyticsTracker
) : ViewModel() {

    /**
     * The key is "ORDER" in upper case, unlike the "faq" key.
     */
    val order: Order? get() = stateHandle["ORDER"]

    var navigator: ChooseTopicNavigator? = null

    /**
     * Evaluated once on first access; a later change to "ORDER" in the state handle is not
     * reflected.
     */
    val hasOrder: Lazy<Boolean> = lazy { order != null }

    /** The help-centre topics of the user's country (the user settings'); none before those are loaded. */
    val faqs: List<Faq> get() = userDataManager.getSettings().faqs.orEmpty()
}

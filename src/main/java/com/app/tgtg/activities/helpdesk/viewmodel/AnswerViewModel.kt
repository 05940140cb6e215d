/*
 * Exposes the Faq held in saved state under "faq" and the question picked by its selectedIndex,
 * together with a navigator slot for the screen.
 */
package com.app.tgtg.activities.helpdesk.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.analytics.AnalyticsTracker
import faqs.Faq
import faqs.FaqQuestion
import app.gateway.local.UserDataManager
import navigation.AnswerNavigator

class AnswerViewModel(
    var stateHandle: SavedStateHandle,
    val userDataManager: UserDataManager,
    val analytics: AnalyticsTracker
) : ViewModel() {

    val faq: Faq? get() = stateHandle["faq"]

    /**
     * Re-read on every access and throws when faq, questions or selectedIndex is null. For
     * example, selectedIndex 2 gives the third question.
     */
    val selectedQuestion: FaqQuestion get() = faq?.questions!![faq!!.selectedIndex!!]

    var navigator: AnswerNavigator? = null

}

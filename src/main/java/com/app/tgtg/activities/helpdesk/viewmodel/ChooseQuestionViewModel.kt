/*
 * Gives the screen the Faq stored in saved state under "faq", re-read on each access, plus a
 * navigator reference that the screen sets.
 */
package com.app.tgtg.activities.helpdesk.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.analytics.AnalyticsTracker
import faqs.Faq
import navigation.ChooseQuestionNavigator

class ChooseQuestionViewModel(
    var stateHandle: SavedStateHandle,
    val analytics: AnalyticsTracker
) : ViewModel() {

    val faq: Faq? get() = stateHandle["faq"]

    var navigator: ChooseQuestionNavigator? = null
}

package com.app.tgtg.activities.helpdesk.ui

import android.os.Bundle
import androidx.activity.viewModels
import com.app.tgtg.R
import com.app.tgtg.activities.BaseActivity
import com.app.tgtg.activities.helpdesk.viewmodel.ChooseQuestionViewModel
import navigation.ChooseQuestionNavigator

/**
 * The questions of one help-centre topic (extra "faq", from ChooseTopicActivity.openQuestion).
 * No file describes how the questions are shown, so it opens with its title, joined to its view
 * model (which reads the "faq" extra) as that model's navigator.
 */
class ChooseQuestionActivity : BaseActivity(), ChooseQuestionNavigator {

    val viewModel: ChooseQuestionViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.helpdesk_question_toolbar_title)
        viewModel.navigator = this
        finishSetup()
    }

    override fun onDestroy() {
        viewModel.navigator = null
        super.onDestroy()
    }
}

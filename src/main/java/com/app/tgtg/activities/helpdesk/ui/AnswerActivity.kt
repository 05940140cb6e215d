package com.app.tgtg.activities.helpdesk.ui

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import androidx.fragment.app.k0_2
import com.app.tgtg.R
import com.app.tgtg.activities.BaseActivity
import com.app.tgtg.activities.helpdesk.viewmodel.AnswerViewModel
import navigation.AnswerNavigator

/** The answer to the help-centre question the user picked (extra "faq": questions[selectedIndex]). */
class AnswerActivity : BaseActivity(), AnswerNavigator {

    val viewModel: AnswerViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.help_desk_answer)
        val question = viewModel.selectedQuestion
        title = question.question
        val toolbar = k0_2.b(requireViewById<View>(R.id.toolbar))
        toolbar.d.text = question.question
        toolbar.b.setOnClickListener { onBackPressedDispatcher.onBackPressed() }
        requireViewById<TextView>(R.id.tvAnswer).text = question.answer
        viewModel.navigator = this
        finishSetup()
    }

    override fun onDestroy() {
        viewModel.navigator = null
        super.onDestroy()
    }
}

package com.app.tgtg.activities.helpdesk.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.fragment.app.k0_2
import com.app.tgtg.R
import com.app.tgtg.activities.BaseActivity
import com.app.tgtg.activities.helpdesk.viewmodel.ChooseQuestionViewModel
import navigation.ChooseQuestionNavigator

/**
 * The questions of one help-centre topic (extra "faq", from ChooseTopicActivity.openQuestion): a
 * question opens its answer (AnswerActivity, the same "faq" with the question's selectedIndex).
 */
class ChooseQuestionActivity : BaseActivity(), ChooseQuestionNavigator {

    val viewModel: ChooseQuestionViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.help_desk_questions)
        setTitle(R.string.helpdesk_question_toolbar_title)
        val toolbar = k0_2.b(requireViewById<View>(R.id.toolbar))
        toolbar.d.setText(R.string.helpdesk_question_toolbar_title)
        toolbar.b.setOnClickListener { onBackPressedDispatcher.onBackPressed() }
        val rows = requireViewById<LinearLayout>(R.id.llQuestions)
        viewModel.faq?.questions.orEmpty().forEachIndexed { index, question ->
            val row = layoutInflater.inflate(R.layout.help_desk_row, rows, false) as TextView
            row.text = question.question
            row.setOnClickListener { openAnswer(index) }
            rows.addView(row)
        }
        viewModel.navigator = this
        finishSetup()
    }

    private fun openAnswer(index: Int) {
        val faq = viewModel.faq ?: return
        faq.selectedIndex = index
        startActivity(Intent(this, AnswerActivity::class.java).putExtra("faq", faq))
        overridePendingTransition(R.anim.slide_in_from_right_to_left, R.anim.slide_out_from_right_to_left)
    }

    override fun onDestroy() {
        viewModel.navigator = null
        super.onDestroy()
    }
}

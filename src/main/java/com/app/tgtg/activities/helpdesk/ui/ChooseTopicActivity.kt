/*
 * Builds the help-centre topic screen by inflating the layout, checking that each required child
 * exists and wrapping them in a ChooseTopicBinding. It then registers this activity as the view
 * model's navigator and sets up the buttons and one row per topic. When the view model holds an
 * order, the join button is hidden and made unclickable. Tapping a row opens
 * ChooseQuestionActivity with that Faq as the "faq" extra. onDestroy undoes the navigator and
 * back-callback registrations made in onCreate.
 */
package com.app.tgtg.activities.helpdesk.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.activity.o_2
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import app.analytics.AnalyticsEvent
import app.util.ViewBinder
import bindings.ChooseTopicBinding
import com.app.tgtg.R
import com.app.tgtg.activities.helpdesk.viewmodel.ChooseTopicViewModel
import com.app.tgtg.customview.LargeIconButton
import faqs.Faq
import navigation.ChooseTopicNavigator
import app.popup.BackClickListener
import com.app.tgtg.activities.BaseActivity
import app.popup.JoinClickListener
import app.popup.MyOrderClickListener
import app.popup.SomethingElseClickListener
import app.util.NetworkUtils
import widgets.ToolbarBinding

class ChooseTopicActivity : BaseActivity(), ChooseTopicNavigator {

    /**
     * Created on first access and scoped to this activity, so the same instance survives
     * configuration changes.
     */
    val viewModel: ChooseTopicViewModel by viewModels()

    lateinit var binding: ChooseTopicBinding

    companion object {
        /**
         * Same value as View.VISIBLE; used as the join button's visibility when there is no order.
         */
        const val VISIBLE = 0
    }

    /**
     * Enabled from construction, so every back press goes to NetworkUtils.closeScreen instead of
     * the default handling.
     */
    val backPressCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            NetworkUtils.closeScreen(this@ChooseTopicActivity)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        NetworkUtils.setStatusBarColor(window, this, R.color.background_beige)

        // Inflated without a parent; it only becomes attached through setContentView below.
        val view = layoutInflater.inflate(R.layout.help_desk_chose_topic, null, false)

        // Every child view of the layout is required; a missing one is reported by its resource name
        fun requireChild(id: Int): View = ViewBinder.findChildViewById(view, id)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val description = requireChild(R.id.description) as TextView
        val image = requireChild(R.id.image) as ImageView
        val layoutJoin = requireChild(R.id.layoutJoin) as LargeIconButton
        val myOrderLayout = requireChild(R.id.myOrderLayout) as LargeIconButton
        val somethingElseLayout = requireChild(R.id.somethingElseLayout) as LargeIconButton
        val titleView = requireChild(R.id.title) as TextView
        val toolbarBinding = ToolbarBinding.bind(requireChild(R.id.toolbar))
        // Assumes the layout's root is a ConstraintLayout, otherwise a ClassCastException is
        // thrown.
        val layout = view as ConstraintLayout
        binding = ChooseTopicBinding(
            layout,
            description,
            image,
            layoutJoin,
            myOrderLayout,
            somethingElseLayout,
            titleView,
            toolbarBinding
        )
        setContentView(layout)
        // Added without a lifecycle owner, which is why onDestroy removes it by hand.
        onBackPressedDispatcher.addCallback(backPressCallback)

        viewModel.navigator = this
        viewModel.analytics.track(AnalyticsEvent.SCREEN_HELPCENTER, null)

        // hasOrder is computed once, on first read. With an order in saved state the button
        // becomes INVISIBLE and still keeps its space; without one it shows.
        binding.layoutJoin.visibility =
            if (viewModel.hasOrder.value) View.INVISIBLE else VISIBLE

        binding.layoutJoin.isClickable = !viewModel.hasOrder.value

        binding.toolbar.title.text = getString(R.string.helpdesk_topic_toolbar_title)

        o_2.setSafeOnClickListener(
            binding.myOrderLayout,
            MyOrderClickListener(
                this
            )
        )
        o_2.setSafeOnClickListener(
            binding.somethingElseLayout,
            SomethingElseClickListener(
                this
            )
        )
        o_2.setSafeOnClickListener(
            binding.layoutJoin,
            JoinClickListener(
                this
            )
        )

        o_2.setSafeOnClickListener(binding.toolbar.ivToolbarBack, BackClickListener(this))

        // Each topic of the user's country opens its questions.
        val topics = view.requireViewById<LinearLayout>(R.id.llTopics)
        // A settings object with no faqs gives an empty list, so the topics list stays empty.
        for (faq in viewModel.faqs) {
            // Passing topics as the parent gives the row LinearLayout params; it is attached
            // explicitly by addView.
            val row = layoutInflater.inflate(R.layout.help_desk_row, topics, false) as TextView
            row.text = faq.title
            // Each lambda captures its own loop's faq, so a row opens the topic it shows.
            row.setOnClickListener { openQuestion(faq) }
            topics.addView(row)
        }

        observeViewModel()
    }

    override fun onDestroy() {
        // The view model can outlive this activity, so the reference is dropped to avoid holding a
        // destroyed screen.
        viewModel.navigator = null
        backPressCallback.remove()
        super.onDestroy()
    }

    override fun openQuestion(faq: Faq) {
        startActivity(Intent(this, ChooseQuestionActivity::class.java).apply {
            // Uses the same "faq" key that the question and answer view models read from their
            // saved state.
            putExtra("faq", faq)
        })
        overridePendingTransition(
            R.anim.slide_in_from_right_to_left,
            R.anim.slide_out_from_right_to_left
        )
    }
}

/*
 * Lets the user pick which collection time ranges their recommendations cover. One checkable
 * selector per range is built in code, and each selector's tick is read from and written to the
 * view model's set of range names. Save sends that set through the view model. A successful save
 * returns RESULT_OK with "refresh" true and closes the screen; a failed one keeps it open and
 * shows an error toast.
 */
package com.app.tgtg.activities.recommendation

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import app.mainscreen.ActionClickListener
import app.recommendation.RecommendationSelectorCollectionTimeView
import com.adyen.checkout.card.MultiActionClickListener
import com.adyen.checkout.card.NavigationClickListener
import com.app.tgtg.R
import com.app.tgtg.activities.BaseActivity
import filter.CollectionTimeRange

/**
 * Recommendation preferences (the discover "no recommendations" card, extra IS_FROM_DISCOVER):
 * the collection times the user wants recommendations for, saved on the server; Discover then
 * loads its feed afresh.
 */
class RecommendationActivity : BaseActivity() {

    val viewModel: RecommendationViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.recommendation_preferences_title)
        val content = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        content.addView(TextView(this).apply { setText(R.string.recommendation_preferences_title) })
        // The click groups' three selector cases, one a collection time.
        val listeners = listOf(ActionClickListener(4, this), NavigationClickListener(6, this), MultiActionClickListener(8, this))
        // zip pairs ranges and listeners by position and stops at the shorter list, so only as
        // many selectors are added as there are listeners, in enum order.
        for ((range, listener) in CollectionTimeRange.values().zip(listeners)) {
            content.addView(RecommendationSelectorCollectionTimeView(this, range).apply {
                // The view model outlives recreation, so when the selectors are rebuilt each tick
                // comes from its set, not from the old view.
                isChecked = range.name in viewModel.collectionTimes
                setOnClickListener(listener)
            })
        }
        content.addView(Button(this).apply {
            id = R.id.btnSave
            setText(R.string.recommendation_preferences_save)
            setOnClickListener { viewModel.save() }
        })
        setContentView(content)
        // Called once per save result; false keeps the screen open so the user can change the
        // choice and save again.
        viewModel.saved.observe(this) { saved ->
            if (saved) {
                setResult(RESULT_OK, Intent().putExtra("refresh", true))
                finish()
            } else {
                Toast.makeText(this, R.string.generic_err_undefined_error, Toast.LENGTH_SHORT).show()
            }
        }
        finishSetup()
    }

    /** A collection time was tapped: it is chosen, or no longer chosen. */
    fun onCollectionTimeClick(view: RecommendationSelectorCollectionTimeView) = selectCollectionTime(view)

    fun selectCollectionTime(view: RecommendationSelectorCollectionTimeView) {
        // Toggles the view first and then mirrors it in the set. An unchecked range becomes
        // checked and its name is added; a second tap unchecks it and removes the name. Adding a
        // name already in the set changes nothing.
        view.isChecked = !view.isChecked
        if (view.isChecked) viewModel.collectionTimes.add(view.timeRange.name)
        else viewModel.collectionTimes.remove(view.timeRange.name)
    }
}

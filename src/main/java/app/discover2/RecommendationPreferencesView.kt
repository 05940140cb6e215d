/*
 * Discover row that holds an edit button for recommendation preferences. It inflates and binds its
 * layout. Once it is given a RecommendationPreferencesRow, it keeps that row and attaches a
 * FeedbackRetryListener to the button.
 */
package app.discover2

import android.content.Context
import android.view.LayoutInflater
import androidx.recyclerview.widget.RecyclerView
import com.app.tgtg.R
import databinding.RecommendationPreferencesBinding
import listeners.FeedbackRetryListener
import discover.DiscoverRow
import discover.RecommendationPreferencesRow

/**
 * Discover row with a button for editing the recommendation preferences.
 */
class RecommendationPreferencesView(context: Context) : DiscoverRowView(context) {

    var binding: RecommendationPreferencesBinding
    private lateinit var discoverRow: DiscoverRow

    /**
     * Reading this before a matching row is bound throws, because discoverRow is lateinit.
     */
    val bucket: DiscoverRow
        get() = discoverRow

    init {
        // The layout is inflated without attaching, so addView adds the root exactly once before
        // it is bound.
        val root =
            LayoutInflater.from(context).inflate(R.layout.discover_recommendation_preferences, this, false)
        addView(root)
        binding = RecommendationPreferencesBinding.bind(root)
        layoutParams = RecyclerView.LayoutParams(
            RecyclerView.LayoutParams.MATCH_PARENT,
            RecyclerView.LayoutParams.WRAP_CONTENT
        )
    }

    fun setSelfRemovalRunnable(removeSelfFromParent: Runnable) {
    }

    override fun setDiscoverRow(discoverRow: DiscoverRow) {
        // Any other row type is ignored, and the previous row and listener stay in place.
        if (discoverRow !is RecommendationPreferencesRow) return

        this.discoverRow = discoverRow

        binding.btnEdit.setOnClickListener(FeedbackRetryListener(6, this))
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}

package com.app.tgtg.activities.recommendation

import android.os.Bundle
import com.app.tgtg.R
import com.app.tgtg.activities.BaseActivity

/**
 * Recommendation preferences (the discover "no recommendations" card, extra IS_FROM_DISCOVER).
 * No file describes its content yet, so it opens with its title and no more.
 */
class RecommendationActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.recommendation_preferences_title)
        finishSetup()
    }
}

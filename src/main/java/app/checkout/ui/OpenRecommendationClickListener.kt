/*
 * Click listener that opens RecommendationActivity for result with request code 656 and
 * IS_FROM_DISCOVER set to true, sliding it in from the right. The clicked view must sit inside a
 * BaseActivity, or the cast throws.
 */
package app.checkout.ui

import android.content.Intent
import android.view.View
import com.app.tgtg.R
import com.app.tgtg.activities.BaseActivity
import com.app.tgtg.activities.recommendation.RecommendationActivity
import dagger.hilt.android.internal.managers.FragmentComponentManager

class OpenRecommendationClickListener: View.OnClickListener {
    override fun onClick(view: View) {
        val activity = FragmentComponentManager.findActivity(view.context) as BaseActivity
        activity.startActivityForResult(Intent(activity, RecommendationActivity::class.java).apply { putExtra(
          "IS_FROM_DISCOVER",true) }, 656)
        activity.overridePendingTransition(R.anim.slide_in_from_right_to_left, R.anim.slide_out_from_right_to_left)
    }
}

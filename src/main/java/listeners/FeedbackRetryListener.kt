package listeners

import android.content.Intent
import android.view.View
import app.checkout.ui.FeedbackBottomSheet
import app.discover2.RecommendationPreferencesView
import com.app.tgtg.R
import com.app.tgtg.activities.BaseActivity
import com.app.tgtg.activities.recommendation.RecommendationActivity
import com.app.tgtg.model.remote.feedback.FeedbackRating
import dagger.hilt.android.internal.managers.FragmentComponentManager

/**
 * Runs one of several click actions picked by kind, with target cast to the type that action
 * expects; a mismatched pair throws ClassCastException only when clicked.
 */
class FeedbackRetryListener(private val kind: Int, private val target: Any) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            6 -> {
                // The discover card's "edit" button opens the recommendation preferences; 656 is
                // the request code the host gets back, as for the no-recommendations card.
                val card = target as RecommendationPreferencesView
                val activity = FragmentComponentManager.findActivity(card.context) as BaseActivity
                val intent = Intent(activity, RecommendationActivity::class.java)
                intent.putExtra("IS_FROM_DISCOVER", true)
                activity.startActivityForResult(intent, 656)
                activity.overridePendingTransition(
                    R.anim.slide_in_from_right_to_left,
                    R.anim.slide_out_from_right_to_left
                )
            }
            // The feedback sheet's "really good" answer.
            10 -> (target as FeedbackBottomSheet).applyRating(FeedbackRating.REALLY_GOOD)
            else -> throw IllegalStateException("No action $kind")
        }
    }
}

package app.checkout

import android.view.View
import app.checkout.ui.FeedbackBottomSheet
import com.app.tgtg.model.remote.feedback.FeedbackRating

/**
 * Runs one of several click actions picked by kind, with target cast to the type that action
 * expects; a mismatched pair throws ClassCastException only when clicked.
 */
class BottomSheetCloseListener(private val kind: Int, private val target: Any) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            // The feedback sheet's "not good" answer.
            10 -> (target as FeedbackBottomSheet).applyRating(FeedbackRating.NOT_GOOD)
            else -> throw IllegalStateException("No action $kind")
        }
    }
}

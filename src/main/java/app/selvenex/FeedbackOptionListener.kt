package app.selvenex

import android.view.View
import android.widget.PopupWindow
import app.checkout.ui.FeedbackBottomSheet
import com.app.tgtg.model.remote.feedback.FeedbackRating

/**
 * Runs one of several click actions picked by kind, with target cast to the type that action
 * expects; a mismatched pair throws ClassCastException only when clicked.
 */
class FeedbackOptionListener(private val kind: Int, private val target: Any) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            // A popup's close button.
            5 -> (target as PopupWindow).dismiss()
            // The feedback sheet's "good" answer.
            10 -> (target as FeedbackBottomSheet).applyRating(FeedbackRating.GOOD)
            else -> throw IllegalStateException("No action $kind")
        }
    }
}

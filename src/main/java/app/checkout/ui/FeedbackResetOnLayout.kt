/*
 * One-shot layout listener that resets a UserFeedbackButton to FeedbackRating.NONE on the first
 * layout change of its view, then removes itself so later layouts leave the rating alone.
 */
package app.checkout.ui

import android.view.View
import com.app.tgtg.customview.UserFeedbackButton
import com.app.tgtg.model.remote.feedback.FeedbackRating

internal class FeedbackResetOnLayout(private val button: UserFeedbackButton) : View.OnLayoutChangeListener {

    override fun onLayoutChange(view: View, left: Int, top: Int, right: Int, bottom: Int, leftOld: Int, topOld: Int, rightOld: Int, bottomOld: Int) {
        view.removeOnLayoutChangeListener(this)
        button.setupViews(FeedbackRating.NONE)
    }
}

package app.checkout.ui

import android.view.View

/**
 * Runs when a feedback sheet animation ends, picked by kind: 1, the sheet has grown, so the review
 * part (hidden while it grew) shows; any other kind runs onEnd.
 */
internal class SheetAnimationEndAction(
    private val sheet: FeedbackBottomSheet,
    private val kind: Int,
    private val onEnd: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        if (kind == 1) {
            sheet.binding.rvRatingOptions.visibility = View.VISIBLE
            sheet.binding.reviewContainer.visibility = View.VISIBLE
        } else {
            onEnd()
        }
    }
}

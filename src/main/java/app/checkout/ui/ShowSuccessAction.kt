/*
 * Puts the feedback sheet into its success state: content and loading layouts are hidden, the
 * success layout shown.
 */
package app.checkout.ui

import android.view.View
import databinding.FeedbackSheetBinding

class ShowSuccessAction(
    private val binding: FeedbackSheetBinding
) : () -> Unit {
    override fun invoke() {
        binding.contentLayout.visibility = View.GONE
        binding.loadingLayout.visibility = View.GONE
        binding.successLayout.visibility = View.VISIBLE
    }
}

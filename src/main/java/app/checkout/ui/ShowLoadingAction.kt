/*
 * Reveals the feedback sheet's loading layout and leaves the other layouts' visibility as it is.
 */
package app.checkout.ui

import android.view.View
import databinding.FeedbackSheetBinding

class ShowLoadingAction(
    private val binding: FeedbackSheetBinding
) : () -> Unit {
    override fun invoke() {
        binding.loadingLayout.visibility = View.VISIBLE
    }
}

/*
 * Shifts the sliding content and header of an AutoDismissFragment by the same offset plus 12 dp,
 * so the two stay aligned.
 */
package app.discover2

import app.util.NetworkUtils

class CardTranslationRunnable(private val holder: AutoDismissFragment, private val offset: Float) :
    Runnable {

    override fun run() {
        holder.binding.slidingContent.translationY = offset + NetworkUtils.dpToPx(12)
        holder.binding.slidingHeader.translationY = offset + NetworkUtils.dpToPx(12)
    }
}

/*
 * One-shot global-layout listener that grows a FeedbackBottomSheet from its current sheetHeight by
 * the summed height of the given views, then runs SheetAnimationEndAction with a ShowLoadingAction
 * built from the binding when the animation ends.
 */
package app.checkout.ui

import android.animation.ValueAnimator
import android.view.View
import android.view.ViewTreeObserver
import databinding.FeedbackSheetBinding
import app.util.AnimatorEndListener
import app.util.NetworkUtils

/** Calculates height and animates sheet expansion */
internal class SheetHeightAnimator(
    private val contentView: View,
    private val sheet: FeedbackBottomSheet,
    private val views: List<View>,
    private val state: FeedbackSheetBinding
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        // Removed first so later layout passes do not restart the animation.
        contentView.viewTreeObserver.removeOnGlobalLayoutListener(this)
        
        val startHeight = sheet.sheetHeight
        // No minimum is applied here: sheetHeight 400 with views totalling 250 animates from 400
        // to 650.
        val endHeight = NetworkUtils.totalHeight(views) + startHeight
        
        val onEnd = ShowLoadingAction(state)
        val animator = ValueAnimator.ofInt(sheet.sheetHeight, endHeight)
        animator.addUpdateListener(SheetHeightUpdateListener(sheet))
        val endListener = AnimatorEndListener()
        endListener.onEnd = SheetAnimationEndAction(sheet, 1, onEnd)
        animator.addListener(endListener)
        animator.start()
    }
}

package app.checkout.ui

import android.animation.ValueAnimator

/** Gives the feedback sheet's content the height the running animation has reached. */
internal class SheetHeightUpdateListener(private val sheet: FeedbackBottomSheet) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val root = sheet.binding.root
        val params = root.layoutParams ?: return
        params.height = animation.animatedValue as Int
        root.layoutParams = params
    }
}

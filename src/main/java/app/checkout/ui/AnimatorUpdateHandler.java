package app.checkout.ui;

import android.animation.ValueAnimator;

public final class AnimatorUpdateHandler implements ValueAnimator.AnimatorUpdateListener {
    public final FeedbackBottomSheet owner;

    public AnimatorUpdateHandler(FeedbackBottomSheet feedbackBottomSheet) {
        this.owner = feedbackBottomSheet;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        FeedbackBottomSheet feedbackBottomSheet = this.owner;
        ol.j_2.f("this$0", feedbackBottomSheet);
        ol.j_2.f("it", valueAnimator);
        // Re-lays out the sheet root on every animation frame so size changes follow the animator
        // while it runs.
        feedbackBottomSheet.getBinding().getRoot().requestLayout();
    }
}

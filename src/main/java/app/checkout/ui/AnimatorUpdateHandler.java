/*
 * Asks the feedback sheet's root view for a new layout on every frame of a ValueAnimator, so size
 * changes driven by the animation show while it runs. The animator's value is checked for null but
 * never read.
 */
package app.checkout.ui;

import android.animation.ValueAnimator;
import kotlin.jvm.internal.Intrinsics;

public final class AnimatorUpdateHandler implements ValueAnimator.AnimatorUpdateListener {
    public final FeedbackBottomSheet owner;

    public AnimatorUpdateHandler(FeedbackBottomSheet feedbackBottomSheet) {
        this.owner = feedbackBottomSheet;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        FeedbackBottomSheet feedbackBottomSheet = this.owner;
        Intrinsics.checkNotNullParameter(feedbackBottomSheet, "this$0");
        Intrinsics.checkNotNullParameter(valueAnimator, "it");
        feedbackBottomSheet.getBinding().getRoot().requestLayout();
    }
}

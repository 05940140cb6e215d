/*
 * Toggles a reason option on click and keeps the rating sheet's positive-feedback collection in
 * step with it. The reason's tracking name is added when the option becomes activated and removed
 * when it is cleared.
 */
package app.checkout.ui;

import android.view.View;
import kotlin.jvm.internal.Intrinsics;

public final class ReasonToggleClickListener implements View.OnClickListener {
    public final ReasonOptionView reasonView;
    public final RatingBottomSheet ratingSheet;

    public ReasonToggleClickListener(ReasonOptionView reasonItemView, RatingBottomSheet ratingBottomSheet) {
        this.reasonView = reasonItemView;
        this.ratingSheet = ratingBottomSheet;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ReasonOptionView reasonItemView = this.reasonView;
        RatingBottomSheet ratingBottomSheet = this.ratingSheet;
        Intrinsics.checkNotNullParameter(reasonItemView, "$reasonView");
        Intrinsics.checkNotNullParameter(ratingBottomSheet, "this$0");
        // The new state is read back through isActivated() after setChecked, so the add or remove
        // below follows what the view now reports.
        reasonItemView.setChecked(!reasonItemView.isActivated());
        if (reasonItemView.isActivated()) {
            ratingBottomSheet.getPositiveFeedback().add(reasonItemView.getReason().getTrackingName());
        } else {
            ratingBottomSheet.getPositiveFeedback().remove(reasonItemView.getReason().getTrackingName());
        }
    }
}

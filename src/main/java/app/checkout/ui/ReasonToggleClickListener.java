package app.checkout.ui;

import android.view.View;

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
        ol.j_2.f("$reasonView", reasonItemView);
        ol.j_2.f("this$0", ratingBottomSheet);
        // Toggle first, then read the new state. A checked reason adds its key to the positive
        // feedback collection and an unchecked one removes it, keeping both in step.
        reasonItemView.setChecked(!reasonItemView.isActivated());
        if (reasonItemView.isActivated()) {
            ratingBottomSheet.getPositiveFeedback().add(reasonItemView.getReason().getTrackingName());
        } else {
            ratingBottomSheet.getPositiveFeedback().remove(reasonItemView.getReason().getTrackingName());
        }
    }
}

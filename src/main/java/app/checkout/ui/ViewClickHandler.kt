package app.checkout.ui

import android.view.View

/** Hands the clicked view to the sheet together with the follow-up action */
internal class ViewClickHandler(
    private val sheet: RatingBottomSheet,
    private val callback: ol.t_2
) : (View) -> Unit {

    /**
     * Each click builds a fresh BindPositiveButtonAction from the stored sheet and callback.
     */
    override fun invoke(view: View) {
        RatingBottomSheet.handleStarClick(
            view,
            sheet,
            BindPositiveButtonAction(sheet, callback)
        )
    }
}

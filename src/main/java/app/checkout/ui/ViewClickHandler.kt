package app.checkout.ui

import android.view.View
import kotlin.jvm.internal.Ref

/** Hands the clicked view to the sheet together with the follow-up action */
internal class ViewClickHandler(
    private val sheet: RatingBottomSheet,
    private val callback: Ref.BooleanRef
) : (View) -> Unit {

    /**
     * Each click builds a fresh BindPositiveButtonAction from the stored sheet and callback.
     */
    override fun invoke(view: View) {
        sheet.onStarClicked(
            view,
            BindPositiveButtonAction(sheet, callback)
        )
    }
}

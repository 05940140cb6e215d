package app.checkout.ui

import android.view.View

/** Sets up reason selection for category */
internal class ReasonSelectionHandler(
    private val options: ArrayList<ReasonOptionView>,
    private val option: ReasonOptionView,
    private val sheet: RatingBottomSheet,
    private val key: String
) : (View) -> Unit {

    /**
     * Selection is single-choice: every option is cleared before this one is checked, and any pick
     * enables Continue. Keys other than "content" and "service" check the option but store no
     * reason.
     */
    override fun invoke(optionView: View) {
        // 다른 옵션 선택 해제
        options.forEach { it.setChecked(false) }
        
        // 현재 옵션 선택
        option.setChecked(true)
        sheet.binding.continueButton.isEnabled = true
        
        // 선택한 이유 저장
        when (key) {
            "content" -> sheet.selectedContentReason = option.reason
            "service" -> sheet.selectedServiceReason = option.reason
        }
    }
}

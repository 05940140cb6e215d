package app.checkout.ui

import android.view.View
import app.util.NetworkUtils

/** Measures views and adjusts sheet height if content doesn't fit */
internal class AdjustSheetHeight(
    private val views: List<View>,
    private val sheet: RatingBottomSheet
) : () -> Unit {

    override fun invoke() {
        NetworkUtils.measureViews(views)
        
        val screenHeight = NetworkUtils.screenHeight(sheet.activity.windowManager)
        val contentHeight = sheet.endHeight
        
        // 콘텐츠가 화면보다 크면 레이아웃 높이 조정
        if (screenHeight < contentHeight) {
            val layoutParams = sheet.binding.sheetContent.layoutParams
            // Content shrinks by the overflow, e.g. an endHeight of 2100 on a 1900 screen takes
            // 200 off sheetRoot's height.
            layoutParams.height =
                sheet.binding.sheetRoot.height - (contentHeight - screenHeight)
            sheet.binding.sheetContent.layoutParams = layoutParams
        }
    }
}

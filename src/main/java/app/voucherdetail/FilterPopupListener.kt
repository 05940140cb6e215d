/*
 * Click handler that builds and shows a centred popup describing where the activity's current
 * voucher can be used, and does nothing while the activity has no voucher. The popup is sized from
 * the display and filled from the voucher's country and filter type. For filtered vouchers it also
 * lists the stores the activity holds in filteredStores. The background is dimmed once the popup
 * is shown.
 */
package app.voucherdetail

import android.graphics.Point
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import com.app.tgtg.R
import com.app.tgtg.activities.tabmorestuff.accountdetails.paymentdetail.vouchers.voucherdetail.VoucherDetailActivity
import com.app.tgtg.model.remote.voucher.FilterType
import com.app.tgtg.model.remote.voucher.FilteredStore

import app.selvenex.FeedbackOptionListener
import app.checkout.ui.ChipContainerLayout

import app.util.NetworkUtils

import androidx.core.content.ContextCompat as ColorResources

import androidx.core.content.res.ResourcesCompat as FontLoader

import java.util.Locale

class FilterPopupListener(private val activity: VoucherDetailActivity) :
    Function1<View, Unit> {
    override fun invoke(it: View) {
        activity.voucher?.let { voucherDetails ->
            val isFiltered = voucherDetails.filterType != FilterType.NONE
            // A locale built from the country code alone makes displayCountry return that
            // country's name in the device language, e.g. a countryId of "DK" gives "Denmark" in
            // English.
            val region = Locale("", voucherDetails.countryId).displayCountry
            val filterString = voucherDetails.filterType.filterString
            // Unfiltered vouchers get no stores. A filtered voucher whose filteredStores the
            // loaders have not filled yet gets an empty array, so only the list title shows.
            val requestedStores = if (isFiltered) {
                activity.filteredStores ?: emptyArray()
            } else {
                emptyArray<FilteredStore>()
            }

            val popupView = ChipContainerLayout(activity)

            val size = Point()
            activity.windowManager.defaultDisplay.apply {
                getSize(size)
            }

            val sideMargin = NetworkUtils.dpToPx(32)
            val maxPopUpWidth = NetworkUtils.dpToPx(400)
            // Width is the screen width less the side margin, capped at the 400dp value; e.g. if
            // dpToPx gives 64 and 800, a 1080 px wide screen yields 1016, which is cut to 800.
            var popUpWidth = size.x - sideMargin
            val maxHeight = size.y - sideMargin

            if (popUpWidth > maxPopUpWidth) {
                popUpWidth = maxPopUpWidth
            }

            // The layout must be inflated into the container before the findViewById calls below,
            // since those views come from it and each lookup is force-unwrapped.
            View.inflate(popupView.context, R.layout.voucher_detail_popup, popupView)

            popupView.maxHeight = maxHeight

            // Focusable popup of fixed width whose height wraps its content, bounded by the
            // maxHeight set on the container.
            val popupWindow = PopupWindow(
                popupView,
                popUpWidth,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                true
            )

            val ivClose = popupView.findViewById<ImageView>(R.id.ivClose)!!
            ivClose.setOnClickListener(FeedbackOptionListener(5, popupWindow))

            val tvTerms = popupView.findViewById<TextView>(R.id.tvTerms)!!
            tvTerms.text = activity.resources.getString(R.string.voucher_details_region_filtered, region)

            if (isFiltered) {
                val tvStoreListTitle = popupView.findViewById<TextView>(R.id.tvStoreListTitle)!!
                tvStoreListTitle.setText(filterString)

                requestedStores.forEach { filteredStore ->
                    val llStoreList = popupView.findViewById<LinearLayout>(R.id.llStoreList)!!
                    // Each store name becomes a black, regular Open Sans TextView appended to the
                    // list in array order.
                    with(TextView(activity)) {
                        text = filteredStore.name
                        typeface = FontLoader.getFont(activity, R.font.open_sans_regular)
                        setTextColor(ColorResources.getColor(activity, android.R.color.black))

                        llStoreList.addView(this)
                    }
                }
            } else {
                // Title and list are both hidden for unfiltered vouchers so no empty section takes
                // up space.
                popupView.findViewById<TextView>(R.id.tvStoreListTitle)!!.visibility = View.GONE
                popupView.findViewById<LinearLayout>(R.id.llStoreList)!!.visibility = View.GONE
            }

            popupWindow.showAtLocation(
                activity.binding.layoutContainer,
                Gravity.CENTER,
                0,
                0
            )

            NetworkUtils.dimBackground(popupWindow)
        }
    }
}

/*
 * Routes clicks from many screens through one listener: the constructor's integer picks a branch,
 * and the target object is cast to the type that branch expects before one action runs on it. The
 * actions include hiding the main popup, finishing or backing out of an activity, opening account
 * details, choosing a collection time, requesting a refund or dismissing a dialog. The casts run
 * only at click time, so a source paired with the wrong target type fails with a
 * ClassCastException when the view is tapped, not when the listener is built.
 */
package app.mainscreen

import android.content.Intent
import android.view.View
import app.dialogs.CloseableDialogFragment
import app.manufacturer.details.AccountStore
import app.manufacturer.ManufacturerItemViewHolder
import app.more.MoreFragment
import app.recommendation.RecommendationSelectorCollectionTimeView
import com.app.tgtg.R
import com.app.tgtg.activities.main.fragments.manufacturers.about.ManufacturerAboutActivity
import com.app.tgtg.activities.recommendation.RecommendationActivity
import com.app.tgtg.activities.tabmorestuff.accountdetails.AccountDetailsActivity
import com.app.tgtg.activities.tabmorestuff.accountdetails.paymentdetail.PaymentDetailActivity
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.privacy.PrivacyActivity
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.privacy.trackingconsent.TrackingConsentActivity
import com.app.tgtg.activities.tabmorestuff.contactus.autorefund.AutoRefundActivity
import com.app.tgtg.activities.tabmorestuff.orderList.OrderListActivity
import com.app.tgtg.model.remote.item.response.Item
import com.app.tgtg.model.remote.support.RefundType

/**
 * Source values 0 to 10 each have their own branch; any other value, including negatives, falls
 * through to the final else branch.
 */
class ActionClickListener(private val source: Int, private val target: Any) : View.OnClickListener {
    override fun onClick(v: View) {
        when (source) {
            0 -> (target as MainScreenView).hidePopup()
            1 -> {
                // Both the holder's listener and its item are cast as well, so this branch needs
                // all three objects to have the expected types.
                val holder = target as ManufacturerItemViewHolder
                (holder.listener as AccountStore).onItemClicked(holder.item as Item)
            }
            2 -> (target as ManufacturerAboutActivity).finish()
            3 -> {
                val fragment = target as MoreFragment
                val activity = fragment.requireActivity()
                activity.startActivity(Intent(activity, AccountDetailsActivity::class.java))
                // This is called right after startActivity so the slide-in and slide-out
                // animations apply to the transition just started.
                activity.overridePendingTransition(
                    R.anim.slide_in_from_right_to_left,
                    R.anim.slide_out_from_right_to_left
                )
            }
            4 -> {
                val recommendationActivity = target as RecommendationActivity
                // The clicked view itself is passed on, so this listener must be set on a
                // RecommendationSelectorCollectionTimeView for source 4.
                recommendationActivity.selectCollectionTime(v as RecommendationSelectorCollectionTimeView)
            }
            5 -> (target as PaymentDetailActivity).onBackPressedDispatcher.onBackPressed()
            6 -> (target as PrivacyActivity).onBackPressedDispatcher.onBackPressed()
            7 -> (target as TrackingConsentActivity).onBackPressedDispatcher.onBackPressed()
            8 -> (target as AutoRefundActivity).requestRefund(RefundType.ORIGINAL_PAYMENT)
            9 -> (target as OrderListActivity).onBackPressedDispatcher.onBackPressed()
            10 -> {
                val dialogFragment = target as CloseableDialogFragment
                // The dialog is null when the fragment has no dialog yet or it is gone; the check
                // keeps the !! below from throwing.
                if (dialogFragment.dialog != null) {
                    dialogFragment.dialog!!.dismiss()
                }
            }
            else -> {
                // The call on wrapper.c runs in every case except when wrapper.b is a t8.c_2 whose
                // R() is not empty; then the click does nothing.
                val wrapper = target as k9.d_2
                val content = wrapper.b
                if (content is t8.c_2) {
                    if (content.R().isEmpty()) {
                        (wrapper.c as n9.a_2).c(wrapper.g, wrapper.a, wrapper.b)
                    }
                } else {
                    (wrapper.c as n9.a_2).c(wrapper.g, wrapper.a, content)
                }
            }
        }
    }
}

/*
 * Each click is handled by running one of several actions on `target`, chosen by the integer
 * `type` fixed at construction and cast to the class that branch needs. A mismatched `type` and
 * target class throws ClassCastException. The actions include changing checkout quantity, showing
 * the marketing cookie details, showing a loading overlay with two delayed tasks, rejecting
 * optional tracking, and tracking a saved bag before showing a discover dialog. Any `type` outside
 * 0 to 12 falls to the bottom-sheet branch.
 */
package com.adyen.checkout.card

import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsTracker
import android.os.Bundle
import android.view.View
import androidx.activity.b_2
import androidx.activity.r_2
import bottomsheet.BottomSheetFragment
import app.checkout.EmbeddedCheckoutFragment
import com.app.tgtg.activities.recommendation.RecommendationActivity
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.ProfileActivity
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.edit.EditDataActivity
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.privacy.privacyaction.PrivacyActionActivity
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.privacy.trackingconsent.TrackingConsentActivity
import com.app.tgtg.activities.tabmorestuff.moneysaved.MoneySavedActivity
import app.common.TrackingCookieCategories
import consentdetail.CookiesDetailFragment
import app.cookies.CookiesDetailHost
import consentmodel.CookieDetailsModel
import app.checkout.ui.ConfirmationDialog
import app.checkout.ui.LoadingOverlay
import app.dispatch.DelayedRunnable
import java.util.concurrent.TimeUnit
import app.more.MoreFragment
import app.onboarding.OnboardingPagerHost
import app.recommendation.RecommendationSelectorCollectionTimeView
import scheduling.MainScheduler
import d8.BagDiscoverDialog
import app.util.NetworkUtils
import app.viewholders.ViewHolderHost

class NavigationClickListener(
    @JvmField val type: Int,
    @JvmField val target: Any,
) : View.OnClickListener {
    override fun onClick(view: View) {
        // Reset to false on every click; only the `type` 11 branch can set it.
        var firstBag = false
        when (this.type) {
            0 -> CardView.p(target as CardView, view)
            1 -> {
                val fragment = target as EmbeddedCheckoutFragment
                // For example, a selected quantity of 3 requests 2.
                fragment.setQuantity(fragment.selectedQuantity - 1)
            }
            2 -> {
                val host = target as CookiesDetailHost
                // Same flow as the basic-data details sheet, but with the marketing key, strings
                // and cookie categories.
                val details = CookieDetailsModel(
                    "MARKETING",
                    com.app.tgtg.R.string.privacy_tracking_consent_marketing_header,
                    com.app.tgtg.R.string.privacy_tracking_consent_marketing_detail_description,
                    r_2.j(arrayOf(TrackingCookieCategories.marketingFirst(), TrackingCookieCategories.marketingSecond()))
                )
                val bundle = Bundle()
                bundle.putParcelable("Details", details)
                val detailFragment = CookiesDetailFragment()
                detailFragment.arguments = bundle
                detailFragment.show(host.childFragmentManager, "Cookies Detail Fragment")
            }
            3 -> {
                val host = target as OnboardingPagerHost
                // `!!` throws if the host's binding is null when the click arrives.
                val binding = host.binding!!
                NetworkUtils.configureViewPager(binding.onboardingViewPager)
            }
            4 -> {
                val fragment = target as MoreFragment
                // The overlay is created once and reused on later clicks.
                if (fragment.loadingOverlay == null) {
                    fragment.loadingOverlay = LoadingOverlay(fragment.context)
                }
                fragment.loadingOverlay?.show(fragment.view)
                // Two tasks are scheduled on the main scheduler, one after 500 ms and one after 1
                // s, so they run in that order after the overlay is shown.
                MainScheduler.getInstance().schedule(b_2(4, fragment), 500L, TimeUnit.MILLISECONDS)
                MainScheduler.getInstance().schedule(DelayedRunnable(3, fragment), 1L, TimeUnit.SECONDS)
            }
            5 -> (target as ViewHolderHost).clickListener.onClicked()
            // Here it is the clicked `view`, not `target`, that must be a
            // RecommendationSelectorCollectionTimeView.
            6 -> (target as RecommendationActivity).onCollectionTimeClick(
                view as RecommendationSelectorCollectionTimeView
            )
            7 -> (target as ProfileActivity).onBackPressedDispatcher.onBackPressed()
            8 -> (target as EditDataActivity).onBackPressedDispatcher.onBackPressed()
            9 -> (target as PrivacyActionActivity).onBackPressedDispatcher.onBackPressed()
            10 -> {
                val activity = target as TrackingConsentActivity
                // Analytics, marketing and personalization are all rejected before syncing, so the
                // synced state already excludes them.
                activity.viewModel.rejectAnalytics()
                activity.viewModel.rejectMarketing()
                activity.viewModel.rejectPersonalization()
                if (activity.viewModel.needsSync()) {
                    activity.viewModel.sync()
                }
                activity.applyConsent()
                // This is tracked under the same opt-in event as full consent, told apart only by
                // the "Necessary" value.
                AnalyticsTracker.trackEventWithProperty(AnalyticsEvent.ACTION_TRACKING_OPTIN, "Opt_In", "Necessary")
                activity.finishConsent()
            }
            11 -> {
                val activity = target as MoneySavedActivity
                val viewModel = activity.viewModel
                // A single entry without any saved bag means this is the first bag
                if (activity.adapter.items.size == 1) {
                    if (activity.adapter.items[0].magicBagCount == 0) {
                        firstBag = true
                    }
                }
                // For example, one entry with magicBagCount 0 gives First_Bag true, while two
                // entries give false whatever their counts.
                val properties = HashMap<String, Any>()
                properties["Source"] = "Impact_Tracking"
                properties["First_Bag"] = firstBag
                viewModel.eventTrackingManager.trackEvent(AnalyticsEvent.ACTION_SAVE_BAG, properties)
                // The dialog is set to DISCOVER and to close on navigation before `show()`, so it
                // opens already configured.
                val dialog = BagDiscoverDialog(activity)
                dialog.setType(BagDiscoverDialog.BagDiscoverType.DISCOVER)
                dialog.closeOnNavigate = true
                dialog.show()
            }
            12 -> {
                val dialog = target as ConfirmationDialog
                // The dialog is dismissed before `onConfirm` runs, so the callback runs with the
                // dialog already closed.
                dialog.dismiss()
                dialog.onConfirm.run()
            }
            else -> (target as BottomSheetFragment).onItemClick()
        }
    }
}

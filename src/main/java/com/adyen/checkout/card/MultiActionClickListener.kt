/*
 * Each click is handled by running one of several actions on `target`, chosen by the integer
 * `type` fixed at construction. Each branch casts `target` to the class it expects and calls into
 * it, so `type` and the runtime class of `target` must match or the click throws
 * ClassCastException. The actions include dismissing dialogs, going back, opening a cookie-details
 * sheet, opening the blog web view and recording full tracking consent. Any `type` outside 0 to 12
 * falls to the last branch, which expects an InAppMessageFullView.
 */
package com.adyen.checkout.card

import account.AccountScreen
import app.manufacturer.details.AccountStore
import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsTracker
import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.activity.r_2
import androidx.appcompat.app.b_2
import com.app.tgtg.activities.main.fragments.manufacturers.about.ManufacturerAboutActivity
import com.app.tgtg.activities.recommendation.RecommendationActivity
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.privacy.trackingconsent.TrackingConsentActivity
import com.app.tgtg.activities.tabmorestuff.contactus.autorefund.AutoRefundActivity
import com.app.tgtg.activities.tabmorestuff.moneysaved.MoneySavedActivity
import com.app.tgtg.model.remote.support.RefundType
import com.braze.ui.inappmessage.views.InAppMessageFullView
import app.consent.model.ConsentState
import app.common.TrackingCookieCategories
import consentdetail.CookiesDetailFragment
import app.cookies.CookiesDetailHost
import consentmodel.CookieDetailsModel
import app.discover.list.ItemRowBinder
import app.mainscreen.MainScreenView
import app.more.MoreFragment
import app.recommendation.RecommendationSelectorCollectionTimeView
import app.helpers.BottomSheetHelper
import app.util.NetworkUtils

class MultiActionClickListener(
    @JvmField val type: Int,
    @JvmField val target: Any,
) : View.OnClickListener {
    override fun onClick(view: View) {
        // For example, `type` 10 with a Dialog target dismisses it, while `type` 20 reaches `else`
        // and throws unless `target` is an InAppMessageFullView.
        when (this.type) {
            0 -> CardView.k(target as CardView, view)
            1 -> (target as b_2).dismiss()
            2 -> {
                val host = target as CookiesDetailHost
                // The model holds the category key, its header and description string resources,
                // and the two basic-data cookie categories.
                val details = CookieDetailsModel(
                    "BASIC_DATA_COLLECTION",
                    com.app.tgtg.R.string.privacy_tracking_consent_technically_necessary_header,
                    com.app.tgtg.R.string.privacy_tracking_consent_technically_necessary_detail_description,
                    r_2.j(arrayOf(TrackingCookieCategories.basicDataFirst(), TrackingCookieCategories.basicDataSecond()))
                )
                val bundle = Bundle()
                // The fragment reads the model back from its arguments under the "Details" key, so
                // the key must match what CookiesDetailFragment looks up.
                bundle.putParcelable("Details", details)
                val detailFragment = CookiesDetailFragment()
                detailFragment.arguments = bundle
                // Showing through the host's child fragment manager attaches the sheet to the host
                // fragment rather than to its activity.
                detailFragment.show(host.childFragmentManager, "Cookies Detail Fragment")
            }
            3 -> (target as MainScreenView).handleSportsClubClickFirstVisit()
            4 -> {
                val binder = target as ItemRowBinder
                binder.listener.onItemClicked(binder.item)
            }
            // The store's `host` must itself be an AccountScreen; otherwise this second cast
            // fails.
            5 -> ((target as AccountStore).host as AccountScreen).onActionClicked()
            6 -> {
                val activity = target as ManufacturerAboutActivity
                activity.eventTrackingManager.trackEvent(AnalyticsEvent.ACTION_ONBOARDING_COMPLETED, null)
                activity.finish()
            }
            7 -> {
                val fragment = target as MoreFragment
                val context = fragment.requireContext()
                // With no network, no event is tracked and no web view opens; only the error
                // message is shown.
                if (NetworkUtils.isNetworkAvailable(context)) {
                    fragment.viewModel.eventTrackingManager.trackEvent(AnalyticsEvent.SCREEN_BLOG, null)
                    val activity = fragment.requireActivity()
                    // The blog URL is read from the current settings on every click, so a settings
                    // change takes effect on the next click.
                    BottomSheetHelper.openWebView(
                        activity,
                        "blog",
                        fragment.viewModel.settingsRepository.currentSettings().blogUrl,
                        com.app.tgtg.R.string.webview_blog_title,
                        false
                    )
                } else {
                    fragment.showError(com.app.tgtg.R.string.generic_error_unable_to_connect_to_internet_please_try_again_later)
                }
            }
            // Here it is the clicked `view`, not `target`, that must be a
            // RecommendationSelectorCollectionTimeView.
            8 -> (target as RecommendationActivity).onCollectionTimeClick(
                view as RecommendationSelectorCollectionTimeView
            )
            9 -> {
                val activity = target as TrackingConsentActivity
                // The consent state is replaced with three true flags and the click time used
                // twice.
                activity.viewModel.consentState.value =
                    ConsentState(true, true, true, System.currentTimeMillis(), System.currentTimeMillis())
                // Order matters: sync only when the view model reports it is needed, then apply
                // consent, track the "Everything" opt-in, and finish the consent flow last.
                if (activity.viewModel.needsSync()) {
                    activity.viewModel.sync()
                }
                activity.applyConsent()
                AnalyticsTracker.trackEventWithProperty(AnalyticsEvent.ACTION_TRACKING_OPTIN, "Opt_In", "Everything")
                activity.finishConsent()
            }
            10 -> (target as Dialog).dismiss()
            11 -> (target as AutoRefundActivity).requestRefund(RefundType.REFUSE_REFUND)
            // Going through the dispatcher lets any registered back callbacks handle the press
            // before the default back behaviour.
            12 -> (target as MoneySavedActivity).onBackPressedDispatcher.onBackPressed()
            else -> InAppMessageFullView.c(target as InAppMessageFullView, view)
        }
    }
}

/*
 * Routes clicks from several unrelated screens through one View.OnClickListener. The constructor's
 * caseId picks the branch, and target holds the screen that branch acts on, cast to the type it
 * expects. Branches select a checkout option, close item and manufacturer screens, record a
 * consent state with all flags true, bulk-favourite selected items, skip onboarding, open the
 * terms page and dismiss tracking consent. A target whose type does not match its caseId fails
 * with ClassCastException on click.
 */
package app.checkout;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import androidx.lifecycle.ViewModelKt;
import com.app.tgtg.R;
import com.app.tgtg.activities.itemview.ItemViewActivity;
import com.app.tgtg.activities.login.favouritePrompt.FavouritePromptViewModel;
import com.app.tgtg.activities.main.fragments.manufacturers.ManufacturerItemDetailsActivity;
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.privacy.privacyaction.PrivacyActionActivity;
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.privacy.trackingconsent.TrackingConsentActivity;
import com.app.tgtg.model.remote.item.requests.BulkFavoriteRequest;
import com.app.tgtg.model.remote.item.response.Item;

import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsTracker;

import app.cookies.CookiesDetailHost;

import app.consent.model.ConsentState;

import app.syletra.BulkFavoriteCoroutine;
import app.syletra.SyleTraAdapter;
import app.syletra.SyleTraFragment;

import app.login.actions.TermsAccessViewModel;

import app.more.MoreFragment;

import app.onboarding.OnboardingPagerHost;

import app.helpers.BottomSheetHelper;

import app.util.NetworkUtils;

import java.util.ArrayList;
import java.util.Objects;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/* One click listener class shared by several screens; caseId selects which handler runs. */
public final class ClickDispatcher2 implements View.OnClickListener {
    /**
     * Values 0 to 7 map to specific screens; any other value falls through to the
     * TrackingConsentActivity branch.
     */
    public final int caseId;
    public final Object target;

    public ClickDispatcher2(int caseId, Object target) {
        this.caseId = caseId;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.caseId) {
            case 0:
                EmbeddedCheckoutFragment embeddedCheckoutFragment = (EmbeddedCheckoutFragment) this.target;
                Intrinsics.checkNotNullParameter(embeddedCheckoutFragment, "this$0");
                // Case 0 only asks the checkout fragment to select option 1.
                embeddedCheckoutFragment.setSelectedOption(1);
                return;
            case 1:
                ItemViewActivity itemViewActivity = (ItemViewActivity) this.target;
                Intrinsics.checkNotNullParameter(itemViewActivity, "this$0");
                itemViewActivity.onCloseClicked();
                return;
            case 2:
                CookiesDetailHost cookiesDetailHost = (CookiesDetailHost) this.target;
                Intrinsics.checkNotNullParameter(cookiesDetailHost, "this$0");
                // All three consent flags are set to true, and both timestamp fields take the time
                // of the click.
                cookiesDetailHost.getViewModel().consentState.setValue(new ConsentState(true, true, true, System.currentTimeMillis(), System.currentTimeMillis()));
                // Syncing depends on shouldSync(), but updateTracking() and the opt-in event
                // always run.
                if (cookiesDetailHost.getViewModel().shouldSync()) {
                    cookiesDetailHost.getViewModel().sync();
                }
                cookiesDetailHost.updateTracking();
                AnalyticsTracker.instance.trackEvent(AnalyticsEvent.ACTION_TRACKING_OPTIN, "Opt_In", "Everything");
                // The optional callbacks run before dismiss(), the consent callback first and the
                // close callback second; a null callback is skipped.
                kotlin.jvm.functions.Function0<kotlin.Unit> onConsentGiven = cookiesDetailHost.onConsentGiven;
                if (onConsentGiven != null) {
                    onConsentGiven.invoke();
                }
                kotlin.jvm.functions.Function0<kotlin.Unit> onClose = cookiesDetailHost.onClose;
                if (onClose != null) {
                    onClose.invoke();
                }
                cookiesDetailHost.dismiss();
                return;
            case 3:
                SyleTraFragment syleTraFragment = (SyleTraFragment) this.target;
                Intrinsics.checkNotNullParameter(syleTraFragment, "this$0");
                AnalyticsTracker promptTracker = syleTraFragment.eventTrackingManager;
                // An unset tracker throws the uninitialized-property exception; the throw null
                // after it is never reached.
                if (promptTracker == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("eventTrackingManager");
                    throw null;
                }
                promptTracker.track(AnalyticsEvent.ACTION_COUNT_ITEMS_SELECTED, null);
                SyleTraAdapter adapter = syleTraFragment.adapter;
                if (adapter != null) {
                    // One add-to-favourites event is sent per selected item. With no adapter no
                    // item events are sent, but the count event above has already been tracked.
                    for (Item item : adapter.getSelectedItems()) {
                        AnalyticsTracker itemTracker = syleTraFragment.eventTrackingManager;
                        if (itemTracker == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("eventTrackingManager");
                            throw null;
                        }
                        itemTracker.trackEvent(AnalyticsEvent.ACTION_ADD_TO_FAVORITES, "Source", "Favourite_Prompt_Screen");
                    }
                }
                // Item ids are gathered in a second pass over getSelectedItems(). A null id
                // becomes an empty string, so the list keeps one entry per selected item.
                ArrayList<String> arrayList = new ArrayList<>();
                SyleTraAdapter selectedAdapter = syleTraFragment.adapter;
                if (selectedAdapter != null) {
                    for (Item item : selectedAdapter.getSelectedItems()) {
                        String itemId = item.getInformation().getItemId();
                        if (itemId == null) {
                            itemId = "";
                        }
                        arrayList.add(itemId);
                    }
                }
                FavouritePromptViewModel syleTraViewModel = syleTraFragment.getViewModel();
                BulkFavoriteRequest bulkFavoriteRequest = new BulkFavoriteRequest(arrayList);
                Objects.requireNonNull(syleTraViewModel);
                // The bulk favourite request is launched in the view model's scope, so it is tied
                // to the view model rather than the fragment. showDiscover is called right after
                // the launch without waiting for the request.
                BuildersKt.launch(ViewModelKt.getViewModelScope(syleTraViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new BulkFavoriteCoroutine(syleTraViewModel, bulkFavoriteRequest, null));
                FragmentActivity requireActivity = syleTraFragment.requireActivity();
                Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
                syleTraFragment.showDiscover(requireActivity);
                return;
            case 4:
                OnboardingPagerHost onboardingPagerHost = (OnboardingPagerHost) this.target;
                Intrinsics.checkNotNullParameter(onboardingPagerHost, "this$0");
                AnalyticsTracker onboardingTracker = onboardingPagerHost.eventTrackingManager;
                // The order is: track the skip, have the view model record it, then finish the
                // host activity.
                if (onboardingTracker != null) {
                    onboardingTracker.trackEvent(AnalyticsEvent.ACTION_SKIP_ONBOARDING, "Source", onboardingPagerHost.getSource());
                    onboardingPagerHost.getViewModel().skipOnboarding();
                    onboardingPagerHost.requireActivity().finish();
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("eventTrackingManager");
                throw null;
            case 5:
                ManufacturerItemDetailsActivity manufacturerItemDetailsActivity = (ManufacturerItemDetailsActivity) this.target;
                Intrinsics.checkNotNullParameter(manufacturerItemDetailsActivity, "this$0");
                // The view model is marked inactive before the back press, so the flag is already
                // false when the screen leaves.
                manufacturerItemDetailsActivity.getViewModel().isActive().setValue(Boolean.FALSE);
                manufacturerItemDetailsActivity.getOnBackPressedDispatcher().onBackPressed();
                return;
            case 6:
                MoreFragment moreFragment = (MoreFragment) this.target;
                Intrinsics.checkNotNullParameter(moreFragment, "this$0");
                Context requireContext = moreFragment.requireContext();
                Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
                // The terms page opens only when there is a connection; otherwise a message is
                // shown and nothing opens. The URL is read from the config repository on each
                // click.
                if (NetworkUtils.isConnected(requireContext)) {
                    String termsUrl = moreFragment.getViewModel().configRepository.getConfig().getTermsUrl();
                    FragmentActivity requireActivity2 = moreFragment.requireActivity();
                    Intrinsics.checkNotNullExpressionValue(requireActivity2, "requireActivity()");
                    BottomSheetHelper.openWebView(requireActivity2, "termsAndConditions", termsUrl, R.string.webview_terms_and_condition_title, false);
                    return;
                }
                moreFragment.showMessage(R.string.generic_error_unable_to_connect_to_internet_please_try_again_later);
                return;
            case 7:
                PrivacyActionActivity privacyActionActivity = (PrivacyActionActivity) this.target;
                Intrinsics.checkNotNullParameter(privacyActionActivity, "this$0");
                privacyActionActivity.finish();
                return;
            default:
                TrackingConsentActivity trackingConsentActivity = (TrackingConsentActivity) this.target;
                Intrinsics.checkNotNullParameter(trackingConsentActivity, "this$0");
                // The dismiss path records consent as not given, then applies the analytics,
                // marketing and personalisation choices in that order before any sync.
                trackingConsentActivity.getViewModel().setConsentGiven(false);
                trackingConsentActivity.getViewModel().applyAnalyticsChoice();
                trackingConsentActivity.getViewModel().applyMarketingChoice();
                trackingConsentActivity.getViewModel().applyPersonalisationChoice();
                if (trackingConsentActivity.getViewModel().shouldSync()) {
                    trackingConsentActivity.getViewModel().sync();
                }
                trackingConsentActivity.updateTracking();
                // This opt-in event is tagged "Dismissed", whereas the cookie branch above uses
                // "Everything".
                AnalyticsTracker.instance.trackEvent(AnalyticsEvent.ACTION_TRACKING_OPTIN, "Opt_In", "Dismissed");
                trackingConsentActivity.closeScreen();
                return;
        }
    }
}

/*
 * A single LiveData Observer class whose constructor int picks one of seven handlers: kinds 0 to 5
 * and a default. Inside onChanged it casts the stored owner to the matching screen. The handlers
 * update an issuer spinner, show an error popup in embedded checkout, offer biometrics after a
 * payment token arrives, navigate on from the how-it-works screen, fill the country picker, merge
 * paged map items and fill profile rows from user data. Each case casts both the owner and the
 * emitted value, so the kind, the owner type and the LiveData value type must match, or a
 * ClassCastException follows.
 */
package com.adyen.checkout.issuerlist;

import android.content.Context;
import android.telephony.PhoneNumberUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.m1_2;
import androidx.biometric.BiometricManager;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import app.checkout.CheckoutRetryAction;
import app.checkout.DiscoverSheetOpenerD;
import app.checkout.EmbeddedCheckoutFragment;
import app.checkout.PaymentFragment;
import app.checkout.SaveBiometricCardAction;

import kotlin.Unit;

import cluster.ClusterItem;
import cluster.ClusterManagerAdapter;

import com.app.tgtg.activities.howdoesitwork.HowDoesItWorkActivity;
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.ProfileActivity;
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.ProfileViewModel;
import com.app.tgtg.customview.MenuItemView;
import com.app.tgtg.model.remote.UserData;
import com.app.tgtg.model.remote.item.response.Item;

import country.CountryPickerDialog;

import databinding.CardFormBinding;
import databinding.EmbeddedCheckoutBinding;
import databinding.OnboardingBinding;
import databinding.ProfileBinding;

import discover.MapFragment;

import app.gateway.local.SearchFilterDefaults;

import geo.LatLngBounds;

import app.util.NetworkUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import location.SyncLocationCoroutine;

import app.login.actions.TermsAccessViewModel;

import app.map.MapAdapter;
import app.map.LatLng;

import navigation.LoginNavigationEvent;
import navigation.NavigationRequest;

import kotlin.jvm.internal.Intrinsics;

import render.ClusterRenderer;

import app.checkout.ui.ConfirmPopupBuilder;
import app.checkout.ui.CountryListAdapter;



public final class a_2 implements Observer {

    /**
     * The kind selector: 0 to 5 pick the explicit cases, and any other value picks the profile
     * handler.
     */
    public final int b;

    /**
     * The owner of the handler, cast per kind: IssuerListSpinnerView, EmbeddedCheckoutFragment,
     * PaymentFragment, HowDoesItWorkActivity, CountryPickerDialog, MapFragment, and otherwise
     * ProfileActivity.
     */
    public final Object c;

    public a_2(int i, Object obj) {
        this.b = i;
        this.c = obj;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.b) {
            // Kind 0 hands the emitted List straight to the spinner's onIssuersChanged.
            case 0:
                ((IssuerListSpinnerView) this.c).onIssuersChanged((List) obj);
                return;
            case 1: {
                EmbeddedCheckoutFragment embeddedCheckoutFragment = (EmbeddedCheckoutFragment) this.c;
                Boolean bool = (Boolean) obj;
                // A null owner or a null emission fails these Intrinsics checks before any popup
                // work.
                Intrinsics.checkNotNullParameter(embeddedCheckoutFragment, "this$0");
                Intrinsics.checkNotNullExpressionValue(bool, "it");
                // A false value leaves the screen alone; only true shows the undefined-error
                // popup, whose OK action runs DiscoverSheetOpenerD.
                if (bool) {
                    ConfirmPopupBuilder confirmPopupBuilder = new ConfirmPopupBuilder(embeddedCheckoutFragment.requireActivity());
                    // The title and the OK text come from string resources; no message is set on
                    // this popup.
                    confirmPopupBuilder.setTitle(com.app.tgtg.R.string.generic_err_undefined_error);
                    confirmPopupBuilder.setPositiveText(android.R.string.ok);
                    // The popup is non-focusable, animated and anchored to the fragment's root
                    // view.
                    confirmPopupBuilder.focusable = false;
                    confirmPopupBuilder.animated = true;
                    View requireView = embeddedCheckoutFragment.requireView();
                    Intrinsics.checkNotNullExpressionValue(requireView, "requireView()");
                    confirmPopupBuilder.anchorView = requireView;
                    confirmPopupBuilder.setPositiveAction(new DiscoverSheetOpenerD(embeddedCheckoutFragment));
                    confirmPopupBuilder.show2();
                }
                return;
            }
            case 2: {
                PaymentFragment paymentFragment = (PaymentFragment) this.c;
                String token = (String) obj;
                Intrinsics.checkNotNullParameter(paymentFragment, "this$0");
                // Loading is turned off first, whichever branch runs below.
                paymentFragment.setLoading(false);
                Context context = paymentFragment.requireContext();
                // When BiometricManager.canAuthenticate(15) returns 0, the user is asked about biometrics before going on.
                // Any other result skips the popup and goes straight to the pending payment.
                if (BiometricManager.from(context).canAuthenticate(15) == 0) {
                    // The token must be non-null only on this branch; the else branch never reads
                    // it.
                    Intrinsics.checkNotNullExpressionValue(token, "it");
                    // Yes runs CheckoutRetryAction and No runs SaveBiometricCardAction, and both
                    // carry the emitted token.
                    ConfirmPopupBuilder popupBuilder = new ConfirmPopupBuilder(paymentFragment.requireActivity());
                    popupBuilder.title = paymentFragment.getString(com.app.tgtg.R.string.checkout_enble_biometrics_title);
                    popupBuilder.message = paymentFragment.getString(com.app.tgtg.R.string.checkout_enble_biometrics_description);
                    popupBuilder.setPositiveText(com.app.tgtg.R.string.checkout_enble_biometrics_btn_yes);
                    popupBuilder.setPositiveAction(new CheckoutRetryAction(paymentFragment, token));
                    popupBuilder.setNegativeText(com.app.tgtg.R.string.checkout_enble_biometrics_btn_no);
                    popupBuilder.negativeAction = new SaveBiometricCardAction(paymentFragment, token);
                    popupBuilder.focusable = false;
                    View requireView = paymentFragment.requireView();
                    Intrinsics.checkNotNullExpressionValue(requireView, "requireView()");
                    popupBuilder.anchorView = requireView;
                    popupBuilder.show2();
                    // After the popup is shown, the pay and close buttons are disabled and the
                    // payment method row stops taking clicks; each access re-checks that
                    // cardBinding is still set.
                    CardFormBinding cardFormBinding = paymentFragment.cardBinding;
                    Intrinsics.checkNotNull(cardFormBinding);
                    cardFormBinding.payButton.setEnabled(false);
                    cardFormBinding = paymentFragment.cardBinding;
                    Intrinsics.checkNotNull(cardFormBinding);
                    cardFormBinding.closeButton.setEnabled(false);
                    cardFormBinding = paymentFragment.cardBinding;
                    Intrinsics.checkNotNull(cardFormBinding);
                    cardFormBinding.paymentMethodRow.setClickable(false);
                    cardFormBinding = paymentFragment.cardBinding;
                    Intrinsics.checkNotNull(cardFormBinding);
                    // The overlay is added only when the checkout container has children and a
                    // fragment tagged CHECKOUT exists; that fragment must be an
                    // EmbeddedCheckoutFragment or the cast throws.
                    if (cardFormBinding.checkoutContainer.getChildCount() > 0) {
                        Fragment fragment = paymentFragment.getParentFragmentManager().findFragmentByTag("CHECKOUT");
                        if (fragment != null) {
                            EmbeddedCheckoutFragment embeddedCheckoutFragment = (EmbeddedCheckoutFragment) fragment;
                            EmbeddedCheckoutBinding checkoutBinding = embeddedCheckoutFragment.binding;
                            Intrinsics.checkNotNull(checkoutBinding);
                            ViewGroup viewGroup = checkoutBinding.overlayContainer;
                            // A full-size transparent, clickable view on top
                            // of the embedded checkout takes its touches.
                            View overlay = new ImageView(embeddedCheckoutFragment.requireContext());
                            overlay.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                            overlay.setBackgroundColor(ContextCompat.getColor(embeddedCheckoutFragment.requireContext(), android.R.color.transparent));
                            overlay.setClickable(true);
                            viewGroup.addView(overlay);
                        }
                        // The layout request runs whenever the container has children, even when
                        // no CHECKOUT fragment was found.
                        cardFormBinding = paymentFragment.cardBinding;
                        Intrinsics.checkNotNull(cardFormBinding);
                        cardFormBinding.checkoutContainer.requestLayout();
                    }
                } else {
                    // The result stays null when no pending payment exists, so the checkout is
                    // reset rather than submitted; a non-null pending payment is submitted and the
                    // reset is skipped.
                    Object result = null;
                    // The emitted token is not used on this branch; the pending payment comes from
                    // the view model.
                    String pendingPayment = paymentFragment.getViewModel().getPendingPayment();
                    if (pendingPayment != null) {
                        paymentFragment.submitPayment(pendingPayment);
                        result = Unit.INSTANCE;
                    }
                    if (result == null) {
                        paymentFragment.resetCheckout();
                    }
                }
                return;
            }
            case 3: {
                HowDoesItWorkActivity howDoesItWorkActivity = (HowDoesItWorkActivity) this.c;
                LoginNavigationEvent event = (LoginNavigationEvent) obj;
                Intrinsics.checkNotNullParameter(howDoesItWorkActivity, "this$0");
                // Only NavigationRequest events act, and other LoginNavigationEvent types are
                // ignored.
                if (event instanceof NavigationRequest) {
                    // The activity finishes before it starts the intent built by the request, and
                    // the right-to-left slide animations replace the default transition.
                    howDoesItWorkActivity.finish();
                    howDoesItWorkActivity.startActivity(((NavigationRequest) event).createIntent(howDoesItWorkActivity));
                    howDoesItWorkActivity.overridePendingTransition(com.app.tgtg.R.anim.slide_in_from_right_to_left,
                            com.app.tgtg.R.anim.slide_out_from_right_to_left);
                }
                return;
            }
            case 4: {
                CountryPickerDialog countryPickerDialog = (CountryPickerDialog) this.c;
                ArrayList list = (ArrayList) obj;
                Intrinsics.checkNotNullParameter(countryPickerDialog, "this$0");
                OnboardingBinding onboardingBinding = countryPickerDialog.binding;
                // The binding must still be set when a list arrives, or checkNotNull throws.
                Intrinsics.checkNotNull(onboardingBinding);
                // The loading view is hidden before either outcome.
                onboardingBinding.loadingView.setVisibility(View.GONE);
                // An empty country list shows a short toast and closes
                // the dialog.
                if (list.isEmpty()) {
                    Toast.makeText(countryPickerDialog.getContext(), com.app.tgtg.R.string.generic_err_undefined_error, Toast.LENGTH_SHORT).show();
                    countryPickerDialog.dismiss();
                } else {
                    // A non-empty list builds the adapter with a selection listener, stores the
                    // result of NetworkUtils.findUserCountry for this list as the selected
                    // country, and displays it.
                    countryPickerDialog.adapter = new CountryListAdapter(countryPickerDialog.requireContext(), list, new CountryPickerDialog.CountrySelectedListener(countryPickerDialog));
                    TermsAccessViewModel viewModel = countryPickerDialog.getViewModel();
                    Context requireContext = countryPickerDialog.requireContext();
                    Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
                    viewModel.selectedCountry = NetworkUtils.findUserCountry(requireContext, list);
                    countryPickerDialog.showSelectedCountry(countryPickerDialog.getViewModel().selectedCountry);
                }
                return;
            }
            case 5: {
                MapFragment mapFragment = (MapFragment) this.c;
                ArrayList list = (ArrayList) obj;
                Intrinsics.checkNotNullParameter(mapFragment, "this$0");
                // Any Throwable thrown by launching ItemsLoadedJob is swallowed, and the rest of
                // the handler runs either way.
                try {
                    BuildersKt.launch(mapFragment, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new MapFragment.ItemsLoadedJob(mapFragment, null));
                } catch (Throwable th) {
                }
                // The empty state is used only when no items were held before and the new page is
                // empty too; an empty page after earlier items falls to the else branch.
                if (mapFragment.items.isEmpty() && list.isEmpty()) {
                    // An active filter or search query picks the no-matches state with an action;
                    // otherwise the plain no-items state is shown.
                    if (SearchFilterDefaults.INSTANCE.hasFilters() || SearchFilterDefaults.INSTANCE.hasSearchQuery()) {
                        mapFragment.showEmptyState(new SyncLocationCoroutine.NoMatches(MapFragment.EmptyStateAction.INSTANCE));
                    } else {
                        mapFragment.showEmptyState(SyncLocationCoroutine.NoItems.INSTANCE);
                    }
                    // Loading is posted as false and the cluster renderer and map adapter are
                    // cleared; an uninitialized lateinit property throws instead of being skipped.
                    mapFragment.getViewModel().loading.postValue(Boolean.FALSE);
                    ClusterRenderer clusterRenderer = mapFragment.clusterRenderer;
                    if (clusterRenderer == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("clusterRenderer");
                        throw null;
                    }
                    clusterRenderer.reset();
                    MapAdapter mapAdapter = mapFragment.mapAdapter;
                    if (mapAdapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mapAdapter");
                        throw null;
                    }
                    mapAdapter.clear();
                } else {
                    // Nothing in this handler clears resetPending.
                    if (mapFragment.resetPending) {
                        mapFragment.resetMap();
                    }
                    // Only the first load adds the page to the cluster manager and clusters it;
                    // later pages skip this step and go only through items and showItems below.
                    if (mapFragment.firstLoad) {
                        mapFragment.firstLoad = false;
                        ClusterManagerAdapter clusterManagerAdapter = mapFragment.clusterManagerAdapter;
                        if (clusterManagerAdapter == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("clusterManagerAdapter");
                            throw null;
                        }
                        // The cluster manager gets the raw page list, and the same list is then
                        // appended to items.
                        clusterManagerAdapter.addItems(list);
                        ClusterManagerAdapter<ClusterItem> currentClusterManagerAdapter = mapFragment.clusterManagerAdapter;
                        if (currentClusterManagerAdapter == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("clusterManagerAdapter");
                            throw null;
                        }
                        currentClusterManagerAdapter.cluster();
                    }
                    // The items list builds up every page, and showItems gets the whole list, not
                    // just this page.
                    mapFragment.items.addAll(list);
                    mapFragment.showItems(mapFragment.items);
                    // A full page of 400 items means more may follow
                    if (list.size() == 400) {
                        // The page is incremented before loadPage is called, so the request is for
                        // the page after the one just merged, and the field keeps that new value.
                        mapFragment.loadPage(++mapFragment.page);
                    } else if (!mapFragment.items.isEmpty() && mapFragment.visibleBounds != null) {
                        boolean anyVisible = false;
                        // The loop keeps going after a match; it only records whether any item
                        // position falls inside the bounds.
                        for (Item item : mapFragment.items) {
                            LatLngBounds bounds = mapFragment.visibleBounds;
                            if (bounds != null && bounds.contains(item.getPosition())) {
                                anyVisible = true;
                            }
                        }
                        if (!anyVisible) {
                            LatLng userLocation = mapFragment.userLocation;
                            // With no known user location the handler returns here, which also
                            // skips the loading reset below.
                            if (userLocation == null) {
                                return;
                            }
                            mapFragment.centerOn(userLocation);
                        }
                    }
                    // Example: a 400-item page requests the next page and leaves loading on, while
                    // a 123-item page ends paging and posts loading as false.
                    if (list.size() < 400) {
                        mapFragment.getViewModel().loading.postValue(Boolean.FALSE);
                    }
                }
                return;
            }
            default: {
                ProfileActivity profileActivity = (ProfileActivity) this.c;
                UserData data = (UserData) obj;
                Intrinsics.checkNotNullParameter(profileActivity, "this$0");
                // A null emission leaves the rows as they are. Otherwise each row reads the view
                // model's current user data again for each field, and the emitted value itself is
                // not read further.
                if (data != null) {
                    ProfileBinding binding = profileActivity.binding;
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    TextView versionText = binding.versionText;
                    profileActivity.getViewModel().getClass();
                    versionText.setText("22.10.10 (5750)");
                    MenuItemView nameItem = binding.nameItem;
                    UserData userData = profileActivity.getViewModel().getUserData().getValue();
                    String name = userData != null ? userData.getName() : null;
                    boolean z = false;
                    // A null or blank name shows the optional-name resource, lowercased in the
                    // default locale and wrapped in parentheses; for example, Optional becomes
                    // (optional).
                    if (name == null || StringsKt.isBlank(name)) {
                        z = true;
                    }
                    String str;
                    if (z) {
                        String string = profileActivity.getResources().getString(com.app.tgtg.R.string.profile_edit_name_optional);
                        Intrinsics.checkNotNullExpressionValue(string, "resources.getString(\n   \u2026ptional\n                )");
                        Locale locale = Locale.getDefault();
                        Intrinsics.checkNotNullExpressionValue(locale, "getDefault()");
                        String lowerCase = string.toLowerCase(locale);
                        Intrinsics.checkNotNullExpressionValue(lowerCase, "this as java.lang.String).toLowerCase(locale)");
                        str = "(" + lowerCase + ")";
                    } else {
                        UserData currentUserData = profileActivity.getViewModel().getUserData().getValue();
                        str = currentUserData != null ? currentUserData.getName() : null;
                    }
                    nameItem.setSubTitle(str);
                    MenuItemView emailItem = binding.emailItem;
                    // The email row shows the current email, or null when user data is missing.
                    UserData userData2 = profileActivity.getViewModel().getUserData().getValue();
                    emailItem.setSubTitle(userData2 != null ? userData2.getEmail() : null);
                    MenuItemView phoneItem = binding.phoneItem;
                    ProfileViewModel viewModel = profileActivity.getViewModel();
                    UserData phoneData = viewModel.getUserData().getValue();
                    String phoneText;
                    // The phone row is filled only when a phone number exists; otherwise it gets
                    // an empty string.
                    if ((phoneData != null ? phoneData.getPhoneNumber() : null) != null) {
                        UserData codeData = viewModel.getUserData().getValue();
                        String phoneCountryCode;
                        // The user's own country code comes first; without one, the suggestion
                        // from the repository's phone settings is used, and a null code adds an
                        // empty string.
                        if ((codeData != null ? codeData.getPhoneCountryCode() : null) != null) {
                            UserData currentCodeData = viewModel.getUserData().getValue();
                            if (currentCodeData != null) {
                                phoneCountryCode = currentCodeData.getPhoneCountryCode();
                            } else {
                                phoneCountryCode = null;
                            }
                        } else {
                            phoneCountryCode = viewModel.userRepository.getPhoneSettings().getPhoneCountryCodeSuggestion();
                        }
                        UserData numberData = viewModel.getUserData().getValue();
                        String phoneNumber;
                        if (numberData != null) {
                            phoneNumber = numberData.getPhoneNumber();
                        } else {
                            phoneNumber = null;
                        }
                        Intrinsics.checkNotNull(phoneNumber);
                        // Every '+' is removed from the number and from the country code, and the
                        // builder passed to m1_2.f starts with a single '+'.
                        String number = StringsKt.replace(phoneNumber, "+", "", false);
                        String fullNumber = m1_2.f(new StringBuilder().append('+'),
                                phoneCountryCode != null ? StringsKt.replace(phoneCountryCode, "+", "", false) : "", number);
                        UserData countryData = viewModel.getUserData().getValue();
                        String countryCode = null;
                        if (countryData != null) {
                            countryCode = countryData.getCountryCode();
                        }
                        // The joined string is formatted by PhoneNumberUtils.formatNumber with the
                        // user's country code, which may be null when user data is missing.
                        phoneText = PhoneNumberUtils.formatNumber(fullNumber, countryCode);
                    } else {
                        phoneText = "";
                    }
                    phoneItem.setSubTitle(phoneText);
                    MenuItemView countryItem = binding.countryItem;
                    ProfileViewModel countryViewModel = profileActivity.getViewModel();
                    countryViewModel.getClass();
                    String displayCountry;
                    try {
                        // The country name comes from a Locale built with an empty language and
                        // the stored ISO code, shown in the default locale; any exception, such as
                        // one from a null code, falls back to the unknown-country string.
                        displayCountry = new Locale("", countryViewModel.userRepository.getCountrySettings().getCountryIso()).getDisplayCountry();
                    } catch (Exception e) {
                        displayCountry = profileActivity.getString(com.app.tgtg.R.string.country_unknown);
                    }
                    countryItem.setSubTitle(displayCountry);
                }
                return;
            }
        }
    }
}

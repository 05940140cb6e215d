/*
 * One Consumer class serves as the callback for many unrelated listeners: the int chosen at
 * construction picks a case, which casts both the stored target and the accepted value to the
 * types it expects. Most cases forward to one method or set one flag. The location-picker case is
 * the longest: it saves the map centre, radius, zoom and location mode, then chooses how the
 * screen exits. Reading a Kotlin lateinit field that was never set makes a case throw
 * UninitializedPropertyAccessException.
 */
package androidx.activity;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.core.os.BuildCompat;
import androidx.core.util.Consumer;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.c0;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.app.tgtg.R;
import com.app.tgtg.activities.howdoesitwork.HowDoesItWorkActivity;
import com.app.tgtg.activities.locationpicker.LocationPickerViewModel;
import com.app.tgtg.activities.login.favouritePrompt.FavouritePromptActivity;
import com.app.tgtg.activities.orderview.OrderActivity;
import com.app.tgtg.activities.postpurchase.notification.NotificationExplanationActivity;
import com.app.tgtg.activities.postpurchase.phoneexplanation.PhoneExplanationActivity;
import com.app.tgtg.model.remote.item.LatLngInfo;

import app.bucket.BucketItem;

import app.checkout.ui.ConfirmPopupBuilder;

import app.discover2.BucketRowView;

import app.experiments.ExperimentManager;

import app.gateway.local.LocationManager2;
import app.gateway.local.UserDataManager;

import app.items.ItemListScreen;

import app.locationpicker.LocationPickerView;
import app.locationpicker.LocationViewFragment;

import app.map.LatLng;
import app.map.MapAdapter;

import app.motion.MotionStyleable;

import app.notification.PromptAcceptHandler;

import app.helpers.BottomSheetHelper;

import d8.BagDiscoverDialog;
import app.util.SingletonHolder;

import java.util.ArrayList;
import kotlin.jvm.internal.Intrinsics;

// Consumer that dispatches to one of several handlers: a selects the handler, b is its target.
public final class j_2 implements Consumer {
    /**
     * Picks the case in accept(); values outside 0 to 8 reach the default branch, which expects an
     * ImageView target.
     */
    public final /* synthetic */ int a;
    /**
     * Target of the chosen case; if its runtime type does not match that case's cast, accept()
     * throws ClassCastException.
     */
    public final /* synthetic */ Object b;

    public /* synthetic */ j_2(int i, Object o) {
        this.a = i;
        this.b = o;
    }

    @Override // androidx.core.util.Consumer
    public final void accept(Object obj) {
        switch (this.a) {
            case 0:
                OnBackPressedDispatcher onBackPressedDispatcher = (OnBackPressedDispatcher) this.b;
                Boolean bool = (Boolean) obj;
                // Calling getClass() throws NullPointerException when the dispatcher is null.
                onBackPressedDispatcher.getClass();
                // The Boolean is ignored; d() runs only when BuildCompat.isAtLeastT() returns true.
                if (BuildCompat.isAtLeastT()) {
                    OnBackPressedDispatcherInternals.d(onBackPressedDispatcher);
                    return;
                }
                return;
            case 1:
                ((c0) this.b).h((Configuration) obj);
                return;
            case 2:
                HowDoesItWorkActivity howDoesItWorkActivity = (HowDoesItWorkActivity) this.b;
                // Whatever Animator arrives, the first step's dotted animation, view and number
                // are highlighted and the step is set to 1.
                Animator animator = (Animator) obj;
                Intrinsics.checkNotNullParameter(howDoesItWorkActivity, "this$0");
                LottieAnimationView lottieAnimationView = (LottieAnimationView) howDoesItWorkActivity.findView(R.id.firstStepDottedAnimation);
                Intrinsics.checkNotNullExpressionValue(lottieAnimationView, "firstStepDottedAnimation");
                LinearLayout linearLayout = (LinearLayout) howDoesItWorkActivity.findView(R.id.firstStepView);
                Intrinsics.checkNotNullExpressionValue(linearLayout, "firstStepView");
                TextView textView = (TextView) howDoesItWorkActivity.findView(R.id.firstStepNumber);
                Intrinsics.checkNotNullExpressionValue(textView, "firstStepNumber");
                howDoesItWorkActivity.highlightStep(lottieAnimationView, linearLayout, textView);
                howDoesItWorkActivity.setStep(1);
                return;
            case 3:
                LocationPickerView locationPickerView = (LocationPickerView) this.b;
                View view = (View) obj;
                Intrinsics.checkNotNullParameter(locationPickerView, "this$0");
                // l_2.c is called with settings, browsePageContext and BROWSE_SEARCH on every
                // click, even when the map has not moved.
                SharedPreferences sharedPreferences = o_2.settings;
                if (sharedPreferences == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("settings");
                    throw null;
                }
                l_2.c(sharedPreferences, "browsePageContext", "BROWSE_SEARCH");
                // Nothing else happens unless the map was moved. In that case the centre, radius,
                // zoom and mode are saved and an exit path is chosen.
                if (locationPickerView.mapMoved) {
                    SingletonHolder holder = LocationManager2.holder;
                    Context context = locationPickerView.getContext();
                    Intrinsics.checkNotNullExpressionValue(context, "context");
                    LocationManager2 locationManager = (LocationManager2) holder.getInstance(context);
                    MapAdapter mapAdapter = locationPickerView.mapAdapter;
                    if (mapAdapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mapAdapter");
                        throw null;
                    }
                    LatLng center = mapAdapter.getCenter();
                    locationManager.getClass();
                    Intrinsics.checkNotNullParameter(center, "latLng");
                    locationManager.getLocationStore().setLatLng(center);
                    Double distance = locationPickerView.distance;
                    // setCustomRadius runs only when a distance was picked; a null distance skips
                    // the call.
                    if (distance != null) {
                        o_2.setCustomRadius(distance);
                    }
                    LocationViewFragment viewFragment = locationPickerView.viewFragment;
                    if (viewFragment == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewFragment");
                        throw null;
                    }
                    MapAdapter mapAdapter2 = locationPickerView.mapAdapter;
                    if (mapAdapter2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mapAdapter");
                        throw null;
                    }
                    LatLng center2 = mapAdapter2.getCenter();
                    // The centre is read a second time here and copied into a LatLngInfo, which is
                    // what saveLocation receives.
                    LatLngInfo latLngInfo = new LatLngInfo(center2.latitude, center2.longitude);
                    // Early exit: if the selection was neither manual nor a refresh and o_2.locationMode()
                    // equals "Your location", the screen closes. The zoom and location are not
                    // saved, and onLocationConfirmed is not called, although the location store
                    // already holds the new centre.
                    if (!viewFragment.manualSelection && !viewFragment.isRefresh) {
                        viewFragment.getViewModel().getClass();
                        if (Intrinsics.areEqual(o_2.locationMode(), "Your location")) {
                            viewFragment.closeWithCurrentLocation();
                            return;
                        }
                    }
                    LocationPickerViewModel viewModel = viewFragment.getViewModel();
                    LocationPickerView pickerView = viewFragment.view;
                    if (pickerView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("view");
                        throw null;
                    }
                    // Zoom is saved per user under userId followed by _zoomlvl; for example, user
                    // 42 gets the key 42_zoomlvl.
                    float zoomLevel = pickerView.getZoomLevel();
                    viewModel.getClass();
                    String userId = UserDataManager.instance.getUser().getUserId();
                    SharedPreferences sharedPreferences2 = o_2.usersettings;
                    if (sharedPreferences2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("usersettings");
                        throw null;
                    }
                    sharedPreferences2.edit().putFloat(userId + "_zoomlvl", zoomLevel).apply();
                    viewFragment.getViewModel().getClass();
                    // Mode, saved location and update run in this order; updateLocation receives
                    // false and the fragment's isRefresh.
                    o_2.setLocationMode("Selected location");
                    viewFragment.getViewModel().getClass();
                    LocationPickerViewModel.saveLocation(latLngInfo);
                    viewFragment.getViewModel().updateLocation(false, viewFragment.isRefresh);
                    // The exit depends on two flags. Without openDiscover a bottom sheet is shown.
                    // With openDiscover but no favourite prompt, a discover dialog forced to show
                    // appears. With both flags, the Favourite_Prompt remote config decides. Each
                    // path calls prepareExit() first.
                    if (!viewFragment.openDiscover) {
                        viewFragment.prepareExit();
                        FragmentActivity requireActivity = viewFragment.requireActivity();
                        Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
                        BottomSheetHelper.show(requireActivity);
                    } else if (!viewFragment.mayPromptFavourite) {
                        viewFragment.prepareExit();
                        FragmentActivity requireActivity2 = viewFragment.requireActivity();
                        Intrinsics.checkNotNullExpressionValue(requireActivity2, "requireActivity()");
                        BagDiscoverDialog bagDiscoverDialog = new BagDiscoverDialog(requireActivity2);
                        bagDiscoverDialog.discoverDialogMode = BagDiscoverDialog.DiscoverDialogMode.FORCE_SHOW_DISCOVER;
                        bagDiscoverDialog.shouldSyleTra = true;
                        bagDiscoverDialog.show();
                    } else {
                        ExperimentManager.RemoteConfigCompanion.getClass();
                        // Only the exact value Prompt opens FavouritePromptActivity with a
                        // right-to-left slide; any other value leads to the same forced discover
                        // dialog.
                        if (Intrinsics.areEqual(ExperimentManager.config.getString("Favourite_Prompt"), "Prompt")) {
                            viewFragment.prepareExit();
                            Activity requireActivity3 = viewFragment.requireActivity();
                            Intrinsics.checkNotNullExpressionValue(requireActivity3, "requireActivity()");
                            requireActivity3.startActivity(new Intent(requireActivity3, FavouritePromptActivity.class));
                            requireActivity3.overridePendingTransition(R.anim.slide_in_from_right_to_left, R.anim.slide_out_from_right_to_left);
                        } else {
                            viewFragment.prepareExit();
                            FragmentActivity requireActivity4 = viewFragment.requireActivity();
                            Intrinsics.checkNotNullExpressionValue(requireActivity4, "requireActivity()");
                            BagDiscoverDialog bagDiscoverDialog2 = new BagDiscoverDialog(requireActivity4);
                            bagDiscoverDialog2.discoverDialogMode = BagDiscoverDialog.DiscoverDialogMode.FORCE_SHOW_DISCOVER;
                            bagDiscoverDialog2.shouldSyleTra = true;
                            bagDiscoverDialog2.show();
                        }
                    }
                    // Every path that gets past the early exit ends with onLocationConfirmed(); if
                    // view was never set, this throws instead.
                    LocationPickerView pickerView2 = viewFragment.view;
                    if (pickerView2 != null) {
                        pickerView2.onLocationConfirmed();
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("view");
                        throw null;
                    }
                }
                return;
            case 4:
                ItemListScreen itemListScreen = (ItemListScreen) this.b;
                Animator animator2 = (Animator) obj;
                Intrinsics.checkNotNullParameter(itemListScreen, "this$0");
                ((RecyclerView) itemListScreen.findView(R.id.itemList)).setAlpha(0.0f);
                ((RecyclerView) itemListScreen.findView(R.id.itemList)).setVisibility(View.VISIBLE);
                return;
            case 5:
                OrderActivity orderActivity = (OrderActivity) this.b;
                Animator animator3 = (Animator) obj;
                Intrinsics.checkNotNullParameter(orderActivity, "this$0");
                orderActivity.showTooltip = true;
                return;
            case 6:
                NotificationExplanationActivity notificationExplanationActivity = (NotificationExplanationActivity) this.b;
                View view2 = (View) obj;
                Intrinsics.checkNotNullParameter(notificationExplanationActivity, "this$0");
                // From API 33 (TIRAMISU), the POST_NOTIFICATIONS runtime permission is requested
                // through the launcher. Older versions, which have no such permission, get a popup
                // instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    ActivityResultLauncher<String> launcher = notificationExplanationActivity.requestPermissionLauncher;
                    if (launcher != null) {
                        launcher.launch("android.permission.POST_NOTIFICATIONS");
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("requestPermissionLauncher");
                        throw null;
                    }
                } else {
                    ConfirmPopupBuilder confirmPopupBuilder = new ConfirmPopupBuilder(notificationExplanationActivity);
                    confirmPopupBuilder.setTitle(R.string.order_card_push_alert_title);
                    confirmPopupBuilder.setMessage(R.string.order_card_push_alert_description);
                    confirmPopupBuilder.setPositiveText(R.string.order_card_push_alert_positive_btn);
                    confirmPopupBuilder.setPositiveAction(new PromptAcceptHandler(notificationExplanationActivity));
                    confirmPopupBuilder.setNegativeText(R.string.order_card_push_alert_negative_btn);
                    // cancelable is set to false, and an action is attached only to the positive
                    // button, through PromptAcceptHandler.
                    confirmPopupBuilder.cancelable = false;
                    confirmPopupBuilder.show2();
                    return;
                }
            case 7:
                PhoneExplanationActivity phoneExplanationActivity = (PhoneExplanationActivity) this.b;
                View view3 = (View) obj;
                Intrinsics.checkNotNullParameter(phoneExplanationActivity, "this$0");
                ArrayList<String> options = phoneExplanationActivity.options;
                // A null options list makes the click do nothing.
                if (options != null) {
                    MotionStyleable.apply(phoneExplanationActivity, phoneExplanationActivity.selection, options);
                    return;
                }
                return;
            case 8:
                BucketRowView bucketRowView = (BucketRowView) this.b;
                BucketItem bucketItem = (BucketItem) obj;
                Intrinsics.checkNotNullParameter(bucketRowView, "this$0");
                Consumer<BucketItem> itemListener = bucketRowView.itemListener;
                // The item is forwarded only when a listener is set; with none, it is dropped.
                if (itemListener != null) {
                    itemListener.accept(bucketItem);
                    return;
                }
                return;
            default:
                // Default case: whatever Animator arrives, the view shows the selected star
                // drawable.
                ImageView imageView = (ImageView) this.b;
                Animator animator4 = (Animator) obj;
                Intrinsics.checkNotNullParameter(imageView, "$view");
                imageView.setImageResource(R.drawable.star_selected);
                return;
        }
    }
}

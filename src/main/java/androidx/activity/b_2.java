/*
 * One Runnable class covers many unrelated actions: the int given at construction picks a case (0
 * to 15, plus a default for any other value), and that case casts the stored object to the type it
 * needs and acts on it. Many cases only forward to one method of the target. Others toggle a
 * stored preference, stage a timed series of view animations, request app-indexing settings and
 * store the outcome in static fields, or persist a list of strings. Cases that read Kotlin
 * lateinit fields throw UninitializedPropertyAccessException when such a field was never set.
 */
package androidx.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.facebook.internal.instrument.crashshield.CrashShieldHandler;
import databinding.PurchaseSuccessBinding;

import app.checkout.PaymentFragment;

import app.discover2.HowDoesItWorkView;

import app.gateway.local.UserDataManager;


import app.more.MoreFragment;

import app.util.PriceFormatUtils;

import app.runnable.MapUpdateRunnable;

import app.screen.AnimatedScreen;

import com.app.tgtg.model.remote.payment.PaymentMethods;

import app.util.ScaleInterpolator;

import bb.v_2;

import com.app.tgtg.activities.main.MainActivity;
import com.app.tgtg.activities.postpurchase.success.purchase.PurchaseSuccessActivity;
import com.app.tgtg.activities.postpurchase.success.purchase.PurchaseSuccessViewModel;
import com.app.tgtg.customview.MessageBarView;
import com.app.tgtg.model.remote.item.response.Item;
import com.appboy.Appboy;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

import ji.a0_2;

import kotlin.jvm.internal.Intrinsics;
import org.json.JSONArray;
import org.json.JSONObject;

import pb.l0_2;
import com.facebook.appevents.AppEventQueue;
import com.facebook.appevents.FlushReason;
import com.facebook.internal.FetchedAppSettingsManager;

import app.dispatch.s;

// Runs one of several deferred actions: b selects the action, c is its target.
public final class b_2 implements Runnable {
    /**
     * Picks the case in run(); any value outside 0 to 15 reaches the default branch, which expects
     * an a0_2.
     */
    public final /* synthetic */ int b;
    /**
     * Target of the chosen case; if its runtime type does not match that case's cast, run() throws
     * ClassCastException.
     */
    public final /* synthetic */ Object c;

    public /* synthetic */ b_2(int i, Object o) {
        this.b = i;
        this.c = o;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.b) {
            case 0:
                ((ComponentActivity) this.c).invalidateMenu();
                return;
            case 1:
                ((androidx.emoji2.text.EmojiCompat) this.c).load();
                return;
            case 2:
                // The outer lock is held while the inner one is taken, so f is cleared and every
                // flag in tableTracker.b is set false before d becomes true and before either lock
                // is released.
                s tracker = (s) this.c;
                synchronized (tracker) {
                    tracker.f = false;
                    s.b_2 tableTracker = tracker.h;
                    synchronized (tableTracker) {
                        Arrays.fill(tableTracker.b, false);
                        tableTracker.d = true;
                    }
                }
                return;
            case 3:
                // If the item model has an item, it goes to the callback together with the
                // selected option; if not, onItemMissing() runs instead. The fragment is dismissed
                // in both cases.
                PaymentFragment paymentFragment = (PaymentFragment) this.c;
                Intrinsics.checkNotNullParameter(paymentFragment, "this$0");
                PaymentMethods item = paymentFragment.getItemModel().getItem();
                // unit stays null exactly when there is no item, and that is how the missing-item
                // branch below is chosen.
                kotlin.Unit unit = null;
                if (item != null) {
                    PaymentFragment.SelectionCallback itemSelectionCallback = paymentFragment.callback;
                    if (itemSelectionCallback == null) {
                        // callback is lateinit, so reading it before it is set throws here and the
                        // throw null that follows is never reached.
                        Intrinsics.throwUninitializedPropertyAccessException("callback");
                        throw null;
                    }
                    itemSelectionCallback.onItemSelected(item, paymentFragment.getOptionModel().getOption());
                    unit = kotlin.Unit.INSTANCE;
                }
                if (unit == null) {
                    paymentFragment.onItemMissing();
                }
                paymentFragment.dismiss();
                return;
            case 4:
                MoreFragment moreFragment = (MoreFragment) this.c;
                Intrinsics.checkNotNullParameter(moreFragment, "this$0");
                SharedPreferences sharedPreferences = o_2.settings;
                if (sharedPreferences == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("settings");
                    throw null;
                }
                // Toggles the stored flag: the current value is read, with the user's isBusiness()
                // setting as the default, and then negated. For example, with no stored key and
                // isBusiness() true, businessMode becomes false and false is written.
                boolean businessMode = !sharedPreferences.getBoolean("isBusinessMode", UserDataManager.instance.getSettings().isBusiness());
                SharedPreferences sharedPreferences2 = o_2.settings;
                if (sharedPreferences2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("settings");
                    throw null;
                }
                // apply() updates the in-memory preferences at once and writes them to disk in the
                // background.
                sharedPreferences2.edit().putBoolean("isBusinessMode", businessMode).apply();
                moreFragment.updateBusinessMode(businessMode);
                PriceFormatUtils.refresh(moreFragment.requireContext());
                FragmentActivity activity = moreFragment.getActivity();
                // Only a MainActivity host has the new mode pushed to its presenter; a null host
                // or any other activity is skipped.
                if (activity != null && (activity instanceof MainActivity)) {
                    ((MainActivity) activity).getPresenter().setBusinessMode(businessMode);
                    return;
                }
                return;
            case 5:
                AnimatedScreen animatedScreen = (AnimatedScreen) this.c;
                // With max progress at 0.5, playback stops halfway through the animation.
                animatedScreen.binding.animationView.setMaxProgress(0.5f);
                animatedScreen.binding.animationView.playAnimation();
                return;
            case 6:
                PurchaseSuccessActivity purchaseSuccessActivity = (PurchaseSuccessActivity) this.c;
                Intrinsics.checkNotNullParameter(purchaseSuccessActivity, "this$0");
                PurchaseSuccessBinding binding = purchaseSuccessActivity.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                binding.animationView.playAnimation();
                PurchaseSuccessBinding binding2 = purchaseSuccessActivity.binding;
                if (binding2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // The badge fades in over 200 ms while the scale animation below runs on it.
                binding2.badgeView.animate().alpha(1.0f).setDuration(200L);
                // Scales x from 0.6 to 1 and y from 0.25 to 1 over 800 ms. The pivot is the
                // view's bottom centre (0.5, 1.0).
                Animation scaleAnimation = new ScaleAnimation(0.6f, 1.0f, 0.25f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 1.0f);
                scaleAnimation.setDuration(800L);
                scaleAnimation.setInterpolator(new ScaleInterpolator());
                scaleAnimation.setFillAfter(true);
                binding2.badgeView.startAnimation(scaleAnimation);
                // The banner shrinks vertically from 1 to 0.8 between 2500 ms and 2800 ms. The 1
                // arguments equal Animation.RELATIVE_TO_SELF, so the pivot is again the bottom
                // centre.
                Animation scaleAnimation2 = new ScaleAnimation(1.0f, 1.0f, 1.0f, 0.8f, 1, 0.5f, 1, 1.0f);
                scaleAnimation2.setDuration(300L);
                scaleAnimation2.setStartOffset(2500L);
                scaleAnimation2.setInterpolator(new LinearInterpolator());
                binding2.bannerView.startAnimation(scaleAnimation2);
                // The growth from 0.8 back to 1 is not started here. It goes to a
                // MapUpdateRunnable posted for 2800 ms, the moment the shrink ends (2500 + 300).
                Animation scaleAnimation3 = new ScaleAnimation(1.0f, 1.0f, 0.8f, 1.0f, 1, 0.5f, 1, 1.0f);
                scaleAnimation3.setDuration(300L);
                scaleAnimation3.setInterpolator(new OvershootInterpolator());
                new Handler(Looper.getMainLooper()).postDelayed(new MapUpdateRunnable(binding2, 2, scaleAnimation3), 2800L);
                // A g_2 built with 12 and the binding is posted to run after 1500 ms.
                new Handler(Looper.getMainLooper()).postDelayed(new g_2(12, binding2), 1500L);
                TextView textView = binding2.description;
                Intrinsics.checkNotNullExpressionValue(textView, "description");
                TextView textView2 = binding2.hashTag;
                Intrinsics.checkNotNullExpressionValue(textView2, "hashTag");
                LinearLayout linearLayout = binding2.sharingLayout;
                Intrinsics.checkNotNullExpressionValue(linearLayout, "sharingLayout");
                Button button = binding2.btnNegative;
                Intrinsics.checkNotNullExpressionValue(button, "btnNegative");
                ArrayList list = r_2.j(new View[]{textView, textView2, linearLayout, button});
                int size = list.size();
                // Start delay is 800 + 300 × index ms: description at 800, hashTag at 1100,
                // sharingLayout at 1400 and btnNegative at 1700, each fading in over 300 ms.
                for (int index = 0; index < size; index++) {
                    ((View) list.get(index)).animate().alpha(1.0f).setDuration(300L).setStartDelay((long) 800 + index * 300);
                }
                return;
            case 7:
                PurchaseSuccessViewModel purchaseSuccessViewModel = (PurchaseSuccessViewModel) this.c;
                Intrinsics.checkNotNullParameter(purchaseSuccessViewModel, "this$0");
                purchaseSuccessViewModel.completed.setValue(Boolean.TRUE);
                return;
            case 8:
                HowDoesItWorkView.onSetup((HowDoesItWorkView) this.c);
                return;
            case 9:
                MessageBarView messageBarView = (MessageBarView) this.c;
                Intrinsics.checkNotNullParameter(messageBarView, "this$0");
                // The bar is hidden but still takes up layout space.
                messageBarView.setVisibility(View.INVISIBLE);
                return;
            case 10:
                Appboy.I((Appboy) this.c);
                return;
            case 11:
                FlushReason reason = (FlushReason) this.c;
                String logTag = AppEventQueue.class.getSimpleName();
                // Does nothing when CrashShieldHandler.isObjectCrashing reports true for the class. Any failure is handed to
                // CrashShieldHandler.handleThrowable instead of being thrown.
                if (CrashShieldHandler.isObjectCrashing(AppEventQueue.class)) {
                    return;
                }
                try {
                    Intrinsics.checkNotNullParameter(reason, "$reason");
                    AppEventQueue.flushAndWait(reason);
                    return;
                } catch (Throwable th) {
                    CrashShieldHandler.handleThrowable(th, AppEventQueue.class);
                    return;
                }
            case 12:
                // Requests app-indexing settings for appId and records whether indexing is
                // enabled. It has the same crash-shield guard as case 11, here applied to
                // eb.b_2.class.
                String appId = (String) this.c;
                eb.b_2 indexingState = eb.b_2.a;
                if (CrashShieldHandler.isObjectCrashing(eb.b_2.class)) {
                    return;
                }
                try {
                    Bundle bundle = new Bundle();
                    Context context = bb.t_2.a();
                    pb.b_2 defaultIdentifiers = pb.b_2.f;
                    pb.b_2 identifiers = pb.b_2.a_2.a(context);
                    // extinfo is a five-element JSON array in fixed order: device model, the
                    // identifiers' a() value, the constant "0", the emulator flag as "1" or "0",
                    // and the locale.
                    JSONArray extInfoArray = new JSONArray();
                    String model = Build.MODEL;
                    // A null model is sent as an empty string so that every later element stays at
                    // its position.
                    if (model == null) {
                        model = "";
                    }
                    extInfoArray.put(model);
                    // When identifiers is null, or its a() returns null, an empty string fills
                    // that slot.
                    if ((identifiers == null ? null : identifiers.a()) != null) {
                        extInfoArray.put(identifiers.a());
                    } else {
                        extInfoArray.put("");
                    }
                    extInfoArray.put("0");
                    extInfoArray.put(com.facebook.appevents.internal.AppEventUtility.isEmulator() ? "1" : "0");
                    l0_2 utility = l0_2.INSTANCE;
                    Locale locale = null;
                    // Any exception while reading the configuration locale leaves locale null, and
                    // the default locale is used below.
                    try {
                        locale = bb.t_2.a().getResources().getConfiguration().locale;
                    } catch (Exception unused) {
                    }
                    if (locale == null) {
                        locale = Locale.getDefault();
                        Intrinsics.checkNotNullExpressionValue(locale, "getDefault()");
                    }
                    // Written as language, underscore, country: for example en_US, or en_ for a
                    // locale with no country.
                    extInfoArray.put(locale.getLanguage() + '_' + locale.getCountry());
                    String extInfo = extInfoArray.toString();
                    Intrinsics.checkNotNullExpressionValue(extInfo, "extInfoArray.toString()");
                    bundle.putString("device_session_id", eb.b_2.a());
                    bundle.putString("extinfo", extInfo);
                    String graphBase = com.facebook.GraphRequest.TAG;
                    // For appId 123 the path is 123/app_indexing_session; Locale.US keeps the
                    // formatting independent of the device locale.
                    String path = String.format(Locale.US, "%s/app_indexing_session", Arrays.copyOf(new Object[]{appId}, 1));
                    Intrinsics.checkNotNullExpressionValue(path, "java.lang.String.format(locale, format, *args)");
                    JSONObject response = v_2.c_2.i(path, bundle, null).c().b;
                    AtomicBoolean enabled = eb.b_2.g;
                    // Enabled only when a response exists and its is_app_indexing_enabled is true;
                    // a missing key reads as false.
                    enabled.set(response != null && response.optBoolean("is_app_indexing_enabled", false));
                    // When indexing is disabled, eb.b_2.e is cleared; when enabled, c() is called
                    // on eb.b_2.d if that field is set.
                    if (!enabled.get()) {
                        eb.b_2.e = null;
                    } else {
                        eb.f_2 indexer = eb.b_2.d;
                        if (indexer != null) {
                            indexer.c();
                        }
                    }
                    // h is reset only on this success path; if any step above throws, the crash
                    // shield handles the error and h keeps its value.
                    eb.b_2.h = false;
                    return;
                } catch (Throwable th2) {
                    CrashShieldHandler.handleThrowable(th2, eb.b_2.class);
                    return;
                }
            case 13:
                FetchedAppSettingsManager.FetchedAppSettingsCallback settingsCallback = (FetchedAppSettingsManager.FetchedAppSettingsCallback) this.c;
                FetchedAppSettingsManager settingsInstance = FetchedAppSettingsManager.INSTANCE;
                settingsCallback.onError();
                return;
            case 14:
                zb.i_2 handler = (zb.i_2) this.c;
                Intrinsics.checkNotNullParameter(handler, "this$0");
                handler.y();
                return;
            case 15:
                FirebaseMessaging.g((FirebaseMessaging) this.c);
                return;
            default:
                // Persists queue.d as one string under key queue.b, with each entry followed by
                // the separator queue.c. For example, entries x and y with separator , give x,y,
                // including the trailing separator.
                a0_2 queue = (a0_2) this.c;
                // Holding the lock on queue.d stops any code that also synchronises on it from
                // changing the list while it is joined and written.
                synchronized (queue.d) {
                    SharedPreferences.Editor edit = queue.a.edit();
                    String key = queue.b;
                    StringBuilder sb = new StringBuilder();
                    for (String entry : queue.d) {
                        sb.append(entry);
                        sb.append(queue.c);
                    }
                    // commit() writes synchronously on the calling thread, unlike apply(), and its
                    // boolean result is not checked.
                    edit.putString(key, sb.toString()).commit();
                }
                return;
        }
    }
}

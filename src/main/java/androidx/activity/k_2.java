/*
 * Runs one of thirteen fixed UI or analytics actions, or a fallback timeout action, against a
 * target object, so a single Runnable class can be posted to handlers or listeners for many
 * callers. The constructor stores an action id and a target, and run() switches on the id and
 * casts the target to the type that branch needs. The caller must pair each id with a target of
 * the matching class, or run() throws ClassCastException. No state is shared between instances.
 */
package androidx.activity;

import android.os.Handler;
import android.os.Looper;
import android.transition.TransitionManager;
import android.util.Log;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.ImageView;

import androidx.appcompat.widget.z1_2;

import app.manufacturers.about.AboutPage3Fragment;
import app.discover2.AutoDismissFragment;
import app.discover.DiscoverFragment;

import com.app.tgtg.R;
import com.app.tgtg.activities.itemview.ItemViewViewModel;
import com.app.tgtg.activities.orderview.OrderActivity;
import com.app.tgtg.activities.postpurchase.success.purchase.PurchaseSuccessActivity;
import com.app.tgtg.activities.tabdiscover.browsebuckets.BrowseBucketViewModel;
import com.app.tgtg.activities.tabmorestuff.contactus.ContactUsActivity;
import com.app.tgtg.activities.tabmorestuff.contactus.autorefund.AutoRefundActivity;
import com.appboy.ui.AppboyFeedFragment;

import app.util.AnimatorEndListener;

import databinding.ContentFragment;
import databinding.PurchaseSuccessBinding;

import ji.j0_2;

import kotlin.jvm.internal.Intrinsics;

import app.analytics.AnalyticsEvent;

public final class k_2
        implements Runnable {
    /**
     * Selects the branch in run(): ids 0 to 12 each have their own case, and any other value falls
     * to the default branch.
     */
    public final int b;
    /**
     * Target of the action; its runtime class must match the cast in the case chosen by b.
     */
    public final Object c;


    /**
     * Nothing is validated here, so a mismatched id and target only fails when run() executes.
     */
    public k_2(int actionId, Object target) {
        this.b = actionId;
        this.c = target;
    }

    @Override
    public final void run() {
        switch (b) {

            case 12: // '\f'
                AppboyFeedFragment.u(((AppboyFeedFragment) c));
                break;
            case 0:
                ((OnBackPressedDispatcher) c).onBackPressed();
                break;
            case 1: // '\001'
                z1_2 widget = (z1_2) c;
                widget.c(false);
                break;

            case 2: // '\002'
                ((ItemViewViewModel) c).trackItemScreen();
                break;

            case 3: // '\003'
                ((View) c).setVisibility(View.GONE);
                break;

            case 4:
                DiscoverFragment fragment = (DiscoverFragment) c;
                // Fails fast with an exception if the target is null, before any member is
                // touched.
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                fragment.showRecommendationTooltip();
                break;

            case 5: // '\005'
                AboutPage3Fragment aboutFragment = (AboutPage3Fragment) c;
                Intrinsics.checkNotNullParameter(aboutFragment, "this$0");
                ContentFragment aboutBinding = aboutFragment.binding;
                // Throws if the binding is null, so this must run while the fragment's binding is
                // still set.
                Intrinsics.checkNotNull(aboutBinding);
                aboutBinding.animationView.playAnimation();
                break;

            case 6:
                OrderActivity activity = (OrderActivity) c;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Fades the cached dim view to fully transparent over 150 ms; the end action is
                // attached before start() so it fires when the fade completes.
                ImageView imageView = (ImageView) activity.findCachedView(R.id.dimView);
                ViewPropertyAnimator viewpropertyanimator = imageView.animate().alpha(0.0F)
                        .setDuration(150L);
                AnimatorEndListener animatorendlistener = new AnimatorEndListener(
                        null, 15);
                // The end action is built with the activity and runs only after the animation
                // ends, not immediately.
                animatorendlistener.endAction = new androidx.fragment.app.b0_2(4, activity);
                viewpropertyanimator.setListener(animatorendlistener).start();
                break;

            case 7:
                PurchaseSuccessActivity activity2 = (PurchaseSuccessActivity) c;
                Intrinsics.checkNotNullParameter(activity2, "this$0");
                PurchaseSuccessBinding purchaseSuccessBinding = activity2.binding;
                // Each read of binding below is rechecked; if it was never assigned, an
                // UninitializedPropertyAccessException is thrown and nothing changes.
                if (purchaseSuccessBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // Must come before the visibility changes so that they are animated as one
                // transition on the next layout of root.
                TransitionManager.beginDelayedTransition(purchaseSuccessBinding.root);
                purchaseSuccessBinding = activity2.binding;
                if (purchaseSuccessBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // Invisible keeps the button's space so the layout does not shift; it is also
                // made unclickable.
                purchaseSuccessBinding.btnNegative.setVisibility(View.INVISIBLE);
                purchaseSuccessBinding = activity2.binding;
                if (purchaseSuccessBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                purchaseSuccessBinding.btnNegative.setClickable(false);
                PurchaseSuccessBinding purchaseSuccessBinding1 = activity2.binding;
                if (purchaseSuccessBinding1 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                View btnPositive = purchaseSuccessBinding1.btnPositive;
                Intrinsics.checkNotNullExpressionValue(btnPositive, "binding.btnPositive");
                // The positive button becomes visible in the same transition that hides the
                // negative one.
                btnPositive.setVisibility(View.VISIBLE);
                break;

            case 8: // '\b'
                BrowseBucketViewModel browsebucketviewmodel = (BrowseBucketViewModel) c;
                String type = browsebucketviewmodel.type;
                // A null type skips tracking silently; no event is sent.
                if (type != null)
                    browsebucketviewmodel.analytics.trackEvent(AnalyticsEvent.SCREEN_DISCOVER_BUCKET, "Type",
                        type);
                break;

            case 9: // '\t'
                AutoDismissFragment fragment1 = (AutoDismissFragment) c;
                Intrinsics.checkNotNullParameter(fragment1, "this$0");
                (new Handler(Looper.getMainLooper())).postDelayed(new g_2(13, fragment1), 500L);
                fragment1.dismiss();
                break;

            case 10: // '\n'
                ContactUsActivity contactusactivity = (ContactUsActivity) c;
                // Title and description are set before showHelperBox() so the box appears with the
                // general texts already in place.
                contactusactivity.setHelperBoxTitle(R.string.contact_us_helper_box_general_title);
                contactusactivity.setHelperBoxDescription(R.string.contact_us_helper_box_general_description);
                contactusactivity.showHelperBox();
                break;

            case 11: // '\013'
                AutoRefundActivity.showDialog((AutoRefundActivity) c, 2);
                break;

            // Reached for any id outside 0 to 12, so c must then be a j0_2.a_2.
            default:
                j0_2.a_2 request = (j0_2.a_2) c;
                // If the intent has no action, StringBuilder appends the text "null" in its place.
                Log.w("FirebaseMessaging", (new StringBuilder())
                        .append("Service took too long to process intent: ").append(request.a.getAction()).append(" Releasing WakeLock.").toString());
                request.b.d(null);
                break;

        }
    }
}

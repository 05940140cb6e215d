/*
 * Shares one LiveData observer class across three screens, chosen by caseId. Case 0 recovers a
 * payment screen after an app redirect fails: it stops loading, cancels the authorization and
 * status jobs, and queues follow-up work 100 ms later on the main thread. Case 1 slides the
 * discover location bar up or back as the collapsed flag changes. Every other case shows or hides
 * the item list's loading overlay.
 */
package app.checkout;

import android.animation.ObjectAnimator;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.adyen.checkout.components.ComponentError;
import com.app.tgtg.R;
import com.app.tgtg.activities.checkout.viewmodels.PaymentViewModel;

import app.checkout.ui.LoadingOverlay;

import app.discover.DiscoverListFragment;

import app.items.ItemListFragment;

import app.paging.EndlessScrollListener;

import kotlin.jvm.internal.Intrinsics;
import tasks.DispatchRunnable;

import kotlinx.coroutines.Job;

public final class FragmentObserver implements Observer {
    /**
     * Only 0 and 1 are explicit; every other value treats the fragment as an ItemListFragment.
     */
    public final int caseId;
    public final Fragment fragment;

    public FragmentObserver(Fragment fragment, int caseId) {
        this.caseId = caseId;
        this.fragment = fragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object value) {
        switch (this.caseId) {
            case 0:
                PaymentFragment paymentFragment = (PaymentFragment) this.fragment;
                ComponentError componentError = (ComponentError) value;
                Intrinsics.checkNotNullParameter(paymentFragment, "this$0");
                // Both conditions must hold: the fragment must be redirecting and the error
                // message must equal that exact text. Any other component error is ignored here.
                if (paymentFragment.redirectingToApp && Intrinsics.areEqual(componentError.getErrorMessage(), "Redirect to app failed.")) {
                    paymentFragment.setLoading(false);
                    PaymentViewModel paymentViewModel = paymentFragment.getPaymentViewModel();
                    Job authorizationJob = paymentViewModel.authorizationJob;
                    if (authorizationJob != null) {
                        authorizationJob.cancel(null);
                    }
                    Job statusJob = paymentViewModel.statusJob;
                    if (statusJob != null) {
                        statusJob.cancel(null);
                    }
                    // The follow-up work is queued on the main looper with a 100 ms delay instead
                    // of running inline, so it runs after this callback and the cancellations have
                    // returned.
                    new Handler(Looper.getMainLooper()).postDelayed(new DispatchRunnable(5, paymentFragment), 100L);
                    return;
                }
                return;
            case 1:
                DiscoverListFragment discoverListFragment = (DiscoverListFragment) this.fragment;
                Boolean collapsed = (Boolean) value;
                Intrinsics.checkNotNullParameter(discoverListFragment, "this$0");
                // Values equal to lastCollapsed are ignored, so the animation runs only on an
                // actual change.
                if (!Intrinsics.areEqual(discoverListFragment.lastCollapsed, collapsed)) {
                    RelativeLayout relativeLayout = (RelativeLayout) discoverListFragment.findCachedView(R.id.locationLayout);
                    Intrinsics.checkNotNullExpressionValue(collapsed, "it");
                    // Collapsing moves the bar up by collapseDistance; for example, 120 px gives a
                    // translationY of -120. Expanding moves it back to 0. autoCancel stops an
                    // earlier animator on the same property, so quick toggles do not overlap.
                    ObjectAnimator animator = ObjectAnimator.ofFloat(relativeLayout, "translationY", collapsed.booleanValue() ? -discoverListFragment.collapseDistance : 0.0f);
                    animator.setAutoCancel(true);
                    animator.setDuration(500L);
                    animator.start();
                    // The list is hidden only on collapse. Expanding does not
                    // restore it here.
                    if (collapsed.booleanValue()) {
                        ((RecyclerView) discoverListFragment.findCachedView(R.id.itemList)).setAlpha(0.0f);
                        ((RecyclerView) discoverListFragment.findCachedView(R.id.itemList)).setVisibility(View.GONE);
                    }
                    // Stored after animating, so the next value is compared against the state just
                    // applied.
                    discoverListFragment.lastCollapsed = collapsed;
                    return;
                }
                return;
            default:
                ItemListFragment itemListFragment = (ItemListFragment) this.fragment;
                Boolean loading = (Boolean) value;
                Intrinsics.checkNotNullParameter(itemListFragment, "this$0");
                Intrinsics.checkNotNullExpressionValue(loading, "it");
                // Showing the overlay needs all of these: loading true, a visible fragment, a
                // scroll listener and page 1. Any other combination falls through to hide().
                if (loading.booleanValue() && itemListFragment.isVisible()) {
                    EndlessScrollListener endlessScrollListener = itemListFragment.scrollListener;
                    // The overlay is only shown while the first page loads
                    if (endlessScrollListener != null && endlessScrollListener.currentPage == 1) {
                        LoadingOverlay loadingOverlay = itemListFragment.loadingOverlay.getValue();
                        View listView = itemListFragment.listView;
                        if (listView == null) {
                            // listView must be set before loading starts; otherwise the
                            // uninitialized-property exception is thrown.
                            Intrinsics.throwUninitializedPropertyAccessException("listView");
                            throw null;
                        }
                        loadingOverlay.show(listView);
                        return;
                    }
                }
                itemListFragment.loadingOverlay.getValue().hide();
                return;
        }
    }
}

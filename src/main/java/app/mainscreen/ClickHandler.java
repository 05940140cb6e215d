/*
 * Click listener for MainScreenView with three behaviours chosen by type. Types 0 and 1 hide a
 * dismissible panel, either the tooltip container or the post-purchase layout, and then ask the
 * presenter to refresh the message bar. Any other type publishes on the screen's event bus.
 */
package app.mainscreen;

import android.view.View;
import android.widget.FrameLayout;

import com.app.tgtg.R;
import kotlin.jvm.internal.Intrinsics;

public final class ClickHandler implements View.OnClickListener {
    public final int type;
    public final MainScreenView screen;

    public ClickHandler(MainScreenView mainScreenView, int i) {
        this.type = i;
        this.screen = mainScreenView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                MainScreenView tooltipScreen = this.screen;
                Intrinsics.checkNotNullParameter(tooltipScreen, "this$0");
                FrameLayout frameLayout = (FrameLayout) tooltipScreen.findViewCached(R.id.mnuTooltipContainer);
                // The container can be absent, so the hide is skipped on null but the refresh
                // below still runs.
                if (frameLayout != null) {
                    frameLayout.setVisibility(View.GONE);
                }
                // presenter must be set before this click arrives. Otherwise
                // UninitializedPropertyAccessException is thrown after the panel is already
                // hidden.
                MainScreenPresenter mainPresenter = tooltipScreen.presenter;
                if (mainPresenter != null) {
                    mainPresenter.refreshMessageBar();
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("presenter");
                    throw null;
                }
            case 1:
                MainScreenView postPurchaseScreen = this.screen;
                Intrinsics.checkNotNullParameter(postPurchaseScreen, "this$0");
                View findViewCached = postPurchaseScreen.findViewCached(R.id.manufacturerPostPurchaseLayout);
                if (findViewCached != null) {
                    findViewCached.setVisibility(View.GONE);
                }
                // Same order as type 0: the layout is hidden first, so the refresh runs with the
                // panel already gone.
                MainScreenPresenter mainPresenter2 = postPurchaseScreen.presenter;
                if (mainPresenter2 != null) {
                    mainPresenter2.refreshMessageBar();
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("presenter");
                    throw null;
                }
            default:
                MainScreenView eventScreen = this.screen;
                Intrinsics.checkNotNullParameter(eventScreen, "this$0");
                // Publishes without passing the clicked view or any other data.
                eventScreen.eventBus.publish();
                return;
        }
    }
}

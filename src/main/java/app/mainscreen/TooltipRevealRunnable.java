/*
 * Animates the alert banner into place and can bring the voucher tooltip box with it. Slide and
 * fade run as two separate passes, each over a view list built from the banner. Each list gains
 * tooltip views when androidx.activity.l_2.e returns false for the user id and the
 * _voucherToolTipHasBeenSeen key. The last step writes true under the user id followed by that
 * key.
 */
package app.mainscreen;

import android.content.SharedPreferences;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.gateway.local.UserDataManager;

import com.app.tgtg.R;
import com.app.tgtg.customview.AlertBanner;
import com.app.tgtg.customview.BottomFadingScrollView;

import java.util.ArrayList;
import kotlin.jvm.internal.Intrinsics;

public final class TooltipRevealRunnable implements Runnable {
    public final boolean isRefresh;
    public final boolean pulse;
    public final MainScreenView screen;

    public TooltipRevealRunnable(MainScreenView mainScreenView, boolean isRefresh, boolean pulse) {
        this.screen = mainScreenView;
        this.isRefresh = isRefresh;
        this.pulse = pulse;
    }

    // Reveals the alert banner and, until it has been seen once, the voucher tooltip.
    @Override // java.lang.Runnable
    public final void run() {
        MainScreenView mainScreenView = this.screen;
        boolean refresh = this.isRefresh;
        boolean showPulse = this.pulse;
        Intrinsics.checkNotNullParameter(mainScreenView, "this$0");
        View bannerView = (AlertBanner) mainScreenView.findViewCached(R.id.alertBanner);
        // Stays false throughout. It only serves as the "not visible" value when the tooltip
        // container is present.
        boolean fallback = false;
        // The banner is made visible before its slide and fade start.
        bannerView.setVisibility(View.VISIBLE);
        // resizePopupScroll runs only when this reveal is a refresh or carries a pulse.
        if (refresh || showPulse) {
            mainScreenView.resizePopupScroll();
        }
        ((AlertBanner) mainScreenView.findViewCached(R.id.alertBanner)).clearAnimation();
        // Any pending view animation on the banner is cleared first, so it cannot conflict with
        // the property animations below. The slide list is then built from an array holding only
        // the banner.
        View[] viewArr = new View[1];
        AlertBanner alertBanner = (AlertBanner) mainScreenView.findViewCached(R.id.alertBanner);
        Intrinsics.checkNotNullExpressionValue(alertBanner, "alertBanner");
        viewArr[0] = alertBanner;
        ArrayList slideViews = androidx.activity.r_2.j(viewArr);
        String userId = UserDataManager.INSTANCE.getUserId2();
        SharedPreferences userSettings = androidx.activity.o_2.usersettings;
        // usersettings is a static field that must be assigned before this runs. Otherwise
        // UninitializedPropertyAccessException is thrown after the banner is shown but before
        // anything animates.
        if (userSettings == null) {
            Intrinsics.throwUninitializedPropertyAccessException("usersettings");
            throw null;
        }
        // While this check returns false, the scroll box and the triangle are added to the slide
        // list and move together with the banner.
        if (!androidx.activity.l_2.e(userId, "_voucherToolTipHasBeenSeen", userSettings, false)) {
            slideViews.add((BottomFadingScrollView) mainScreenView.findViewCached(R.id.svPopupBox));
            slideViews.add((ImageView) mainScreenView.findViewCached(R.id.ivTriangle));
        }
        for (View view : (ArrayList<View>) slideViews) {
            // Each view animates translationY to 0 over 400 ms at a linear rate, so only views
            // that start offset visibly move.
            view.animate().translationY(0.0f).setInterpolator(new LinearInterpolator()).setDuration(400L).start();
        }
        View[] viewArr2 = new View[1];
        AlertBanner alertBanner2 = (AlertBanner) mainScreenView.findViewCached(R.id.alertBanner);
        Intrinsics.checkNotNullExpressionValue(alertBanner2, "alertBanner");
        viewArr2[0] = alertBanner2;
        ArrayList fadeViews = androidx.activity.r_2.j(viewArr2);
        String userId2 = UserDataManager.INSTANCE.getUserId2();
        SharedPreferences userSettings2 = androidx.activity.o_2.usersettings;
        if (userSettings2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("usersettings");
            throw null;
        }
        // The popup background joins the fade only if the tooltip container is not VISIBLE;
        // getVisibility() == 0 is the check for View.VISIBLE.
        if (!androidx.activity.l_2.e(userId2, "_voucherToolTipHasBeenSeen", userSettings2, false)) {
            View tooltipContainer = (FrameLayout) mainScreenView.findViewCached(R.id.mnuTooltipContainer);
            Boolean tooltipVisible;
            if (tooltipContainer != null) {
                tooltipVisible = tooltipContainer.getVisibility() == 0 ? true : fallback;
            } else {
                tooltipVisible = null;
            }
            // A missing container leaves tooltipVisible null, and checkNotNull then throws. This
            // path therefore needs the container to exist.
            Intrinsics.checkNotNull(tooltipVisible);
            if (!tooltipVisible) {
                fadeViews.add((ConstraintLayout) mainScreenView.findViewCached(R.id.clPopupBackground));
            }
        }
        for (View view : (ArrayList<View>) fadeViews) {
            // Alpha goes to 1 over 400 ms, in step with the slide above.
            view.animate().alpha(1.0f).setInterpolator(new LinearInterpolator()).setDuration(400L).start();
        }
        String userId3 = UserDataManager.INSTANCE.getUserId2();
        SharedPreferences userSettings3 = androidx.activity.o_2.usersettings;
        if (userSettings3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("usersettings");
            throw null;
        }
        // apply writes asynchronously. The key is the user id followed by the suffix; for user id
        // 42 it is 42_voucherToolTipHasBeenSeen.
        userSettings3.edit().putBoolean(userId3 + "_voucherToolTipHasBeenSeen", true).apply();
    }
}

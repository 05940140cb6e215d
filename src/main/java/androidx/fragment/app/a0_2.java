package androidx.fragment.app;

import android.view.View;
import android.widget.PopupWindow;

import databinding.VerifyEmailBannerBinding;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Runs one of several actions picked by b, with c cast to the type that action expects: as an end
 * action (no argument) or as a click action (the clicked view, unused). A mismatched pair throws
 * ClassCastException only when the action runs.
 */
public final class a0_2 implements Function0<Unit>, Function1<View, Unit> {
    public final int b;
    public final Object c;

    public a0_2(int actionId, Object target) {
        this.b = actionId;
        this.c = target;
    }

    @Override
    public Unit invoke() {
        switch (b) {
            case 2:
                // The verify-e-mail banner has faded out: it leaves the layout.
                ((VerifyEmailBannerBinding) c).verifyEmailBanner.setVisibility(View.GONE);
                break;
            case 4:
                // The redeemed order's redeemer has faded out: the order sheet goes.
                ((com.app.tgtg.activities.orderview.OrderActivity) c).findCachedView(com.app.tgtg.R.id.orderBottomSheet).setVisibility(View.GONE);
                break;
            case 8:
                ((PopupWindow) c).dismiss();
                break;
            default:
                throw new IllegalStateException("No action " + b);
        }
        return Unit.INSTANCE;
    }

    @Override
    public Unit invoke(View view) {
        return invoke();
    }
}

package androidx.activity;

import app.discover2.AutoDismissFragment;
import app.mainscreen.MainPresenter;
import app.mainscreen.MainScreenView;

/**
 * Deferred main-screen actions, one class for several (the type picks the branch and the runtime
 * type of the target). Type 13 dismisses a rate-order card that is still shown; type 7 opens the
 * push-notification opt-in prompt; type 12 fades in the purchase success screen's positive button;
 * any other type (8) hides
 * the orders banner once the collection it announced is under way.
 */
public final class g_2 implements Runnable {
    public final int type;
    public final Object target;

    public g_2(int i, Object obj) {
        this.type = i;
        this.target = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.type) {
            case 13:
                // The rate-order card goes a moment after it was answered, unless it went already.
                AutoDismissFragment card = (AutoDismissFragment) this.target;
                if (card.isAdded()) card.dismiss();
                return;
            case 7:
                MainPresenter presenter = (MainPresenter) this.target;
                presenter.getFragmentRouter().openPushExplanation();
                return;
            case 12:
                // The purchase success screen's last button fades in with its other texts.
                ((databinding.PurchaseSuccessBinding) this.target).btnPositive.animate().alpha(1.0f).setDuration(300L);
                return;
            default:
                MainScreenView screen = (MainScreenView) this.target;
                screen.hideBanner();
                return;
        }
    }
}

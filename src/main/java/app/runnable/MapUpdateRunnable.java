package app.runnable;

import android.view.animation.Animation;

import databinding.PurchaseSuccessBinding;

/** Deferred view updates (the type picks the branch); type 2 starts animation c on the purchase success banner. */
public final class MapUpdateRunnable implements Runnable {
    public final Object b;
    public final int type;
    public final Object c;

    public MapUpdateRunnable(Object target, int type, Object argument) {
        this.b = target;
        this.type = type;
        this.c = argument;
    }

    @Override
    public final void run() {
        switch (this.type) {
            default:
                ((PurchaseSuccessBinding) this.b).bannerView.startAnimation((Animation) this.c);
                return;
        }
    }
}

package androidx.appcompat.widget;

import app.mainscreen.MainScreenView;
import app.mainscreen.TooltipRevealRunnable;

/**
 * Deferred main-screen action (type 4): slides the voucher banner, and its popup until it has been
 * seen, into place.
 */
public final class y1_2 implements Runnable {
    public final int type;
    public final Object target;

    public y1_2(int i, Object obj) {
        this.type = i;
        this.target = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        MainScreenView screen = (MainScreenView) this.target;
        new TooltipRevealRunnable(screen, true, false).run();
    }
}

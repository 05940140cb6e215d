/*
 * Defers a call that takes one boolean. Type 0 asks MainScreenPresenter to maybe show the
 * favourites overlay using the stored flag. Any other type passes the flag to c on the stored
 * target.
 */
package app.mainscreen;

import kotlin.jvm.internal.Intrinsics;

public final class BooleanActionRunnable implements Runnable {
    public final int type;
    public final Object target;
    public final boolean flag;

    public BooleanActionRunnable(int index, Object obj, boolean z) {
        this.type = index;
        this.target = obj;
        this.flag = z;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.type) {
            case 0:
                MainScreenPresenter controller = (MainScreenPresenter) this.target;
                boolean showPulse = this.flag;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                // The flag is captured at construction, so the value used is the one from when the
                // runnable was built, not from when it runs.
                controller.maybeShowFavouritesOverlay(showPulse);
                return;
            default:
                ei.b_2 owner = (ei.b_2) this.target;
                boolean value = this.flag;
                Object lock = ei.b_2.m;
                owner.c(value);
                return;
        }
    }
}

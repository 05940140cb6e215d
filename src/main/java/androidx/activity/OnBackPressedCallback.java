/*
 * Base for back-press handlers: a holds the enabled state given at construction, and b() cancels
 * each Cancellable collected in b.
 */
package androidx.activity;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class OnBackPressedCallback {
    /**
     * Copy-on-write, so b() walks a snapshot and keeps going even if a cancel() call removes
     * entries from the list.
     */
    public CopyOnWriteArrayList<Cancellable> b = new CopyOnWriteArrayList<>();
    public boolean a;
    public androidx.core.util.Consumer<Boolean> c;

    public OnBackPressedCallback(boolean enabled) {
        this.a = enabled;
    }

    public abstract void handleOnBackPressed();

    // Cancels every registered cancellable.
    public final void b() {
        Iterator<Cancellable> it = this.b.iterator();
        while (it.hasNext()) {
            it.next().cancel();
        }
    }
}

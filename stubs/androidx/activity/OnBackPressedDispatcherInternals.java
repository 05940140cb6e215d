// Stand-in: OnBackPressedDispatcher's private updateEnabledCallbacks, which androidx.activity.j_2
// (case 0) calls as d(); it runs the real dispatcher's own method, which stays in charge.
package androidx.activity;

import java.lang.reflect.Method;

public final class OnBackPressedDispatcherInternals {
    private OnBackPressedDispatcherInternals() {
    }

    public static void d(OnBackPressedDispatcher dispatcher) {
        try {
            Method update = OnBackPressedDispatcher.class.getDeclaredMethod("updateEnabledCallbacks");
            update.setAccessible(true);
            update.invoke(dispatcher);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}

/*
 * Popup dismiss listener that invokes the stored no-argument Kotlin function. The screen reference
 * is only null-checked, so a null screen makes dismissal throw before the callback runs.
 */
package app.mainscreen;

import android.widget.PopupWindow;
import kotlin.jvm.internal.Intrinsics;

public final class ScreenDismissListener implements PopupWindow.OnDismissListener {
    public final kotlin.jvm.functions.Function0 onDismiss;
    public final MainScreenView screen;

    public ScreenDismissListener(MainScreenView mainScreenView, kotlin.jvm.functions.Function0 resetCheckingCallback) {
        this.screen = mainScreenView;
        this.onDismiss = resetCheckingCallback;
    }

    @Override // android.widget.PopupWindow.OnDismissListener
    public final void onDismiss() {
        MainScreenView mainScreenView = this.screen;
        kotlin.jvm.functions.Function0 callback = this.onDismiss;
        Intrinsics.checkNotNullParameter(mainScreenView, "this$0");
        Intrinsics.checkNotNullParameter(callback, "$onDismiss");
        callback.invoke();
    }
}

/*
 * Runs when the confirm popup closes. A cancelable builder runs its negative action and a
 * non-cancelable one runs its neutral action; a null action is skipped in both cases.
 */
package app.checkout.ui;

import android.widget.PopupWindow;
import kotlin.jvm.internal.Intrinsics;

public final class PopupDismissListener implements PopupWindow.OnDismissListener {
    public final ConfirmPopupBuilder owner;

    public PopupDismissListener(ConfirmPopupBuilder confirmPopupBuilder) {
        this.owner = confirmPopupBuilder;
    }

    @Override // android.widget.PopupWindow.OnDismissListener
    public final void onDismiss() {
        ConfirmPopupBuilder confirmPopupBuilder = this.owner;
        Intrinsics.checkNotNullParameter(confirmPopupBuilder, "this$0");
        // Only one action runs per dismissal: when cancelable, the neutral action is never called,
        // even if the negative action is null.
        if (confirmPopupBuilder.cancelable) {
            kotlin.jvm.functions.Function0<kotlin.Unit> function0 = confirmPopupBuilder.negativeAction;
            if (function0 != null) {
                function0.invoke();
                return;
            }
            return;
        }
        kotlin.jvm.functions.Function0<kotlin.Unit> function02 = confirmPopupBuilder.neutralAction;
        if (function02 != null) {
            function02.invoke();
        }
    }
}

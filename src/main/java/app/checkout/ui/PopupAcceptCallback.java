/*
 * Runs on a popup click with the clicked View: calls the ConfirmPopupBuilder's negative action
 * when one is set, then dismisses the popup. It does the same as mode 0 of ConditionalCallback,
 * except that it calls negativeAction instead of positiveAction.
 */
package app.checkout.ui;

import android.view.View;
import android.widget.PopupWindow;
import androidx.core.util.Consumer;
import kotlin.jvm.internal.Intrinsics;

public final class PopupAcceptCallback implements Consumer {
    public final ConfirmPopupBuilder owner;
    public final PopupWindow popup;

    public PopupAcceptCallback(ConfirmPopupBuilder confirmPopupBuilder, PopupWindow popupWindow) {
        this.owner = confirmPopupBuilder;
        this.popup = popupWindow;
    }

    @Override // androidx.core.util.Consumer
    public final void accept(Object obj) {
        ConfirmPopupBuilder confirmPopupBuilder = this.owner;
        PopupWindow popupWindow = this.popup;
        View view = (View) obj;
        Intrinsics.checkNotNullParameter(confirmPopupBuilder, "this$0");
        Intrinsics.checkNotNullParameter(popupWindow, "$popupWindow");
        kotlin.jvm.functions.Function0<kotlin.Unit> function0 = confirmPopupBuilder.negativeAction;
        if (function0 != null) {
            function0.invoke();
        }
        // Dismissal comes after the action and still happens when no negative action is set.
        popupWindow.dismiss();
    }
}

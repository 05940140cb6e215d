package app.checkout.ui;

import android.widget.PopupWindow;

public final class PopupDismissListener implements PopupWindow.OnDismissListener {
    public final ConfirmPopupBuilder owner;

    public PopupDismissListener(ConfirmPopupBuilder confirmPopupBuilder) {
        this.owner = confirmPopupBuilder;
    }

    @Override // android.widget.PopupWindow.OnDismissListener
    public final void onDismiss() {
        ConfirmPopupBuilder confirmPopupBuilder = this.owner;
        ol.j_2.f("this$0", confirmPopupBuilder);
        // A cancelable popup treats dismissal as a negative answer, and a non-cancelable one runs
        // the neutral action. If that action is absent, nothing runs.
        if (confirmPopupBuilder.cancelable) {
            nl.a_2<cl.q_2> function0 = confirmPopupBuilder.negativeAction;
            if (function0 != null) {
                function0.invoke();
                return;
            }
            return;
        }
        nl.a_2<cl.q_2> function02 = confirmPopupBuilder.neutralAction;
        if (function02 != null) {
            function02.invoke();
        }
    }
}

/*
 * Acts on one of two owner and target pairs, chosen by mode. Mode 0 takes a ConfirmPopupBuilder
 * and a PopupWindow: it runs the builder's positive action if one is set, then dismisses the
 * popup. Any other mode takes a FeedbackBottomSheet and an end callback and attaches a
 * SheetHeightListener to the sheet root's global-layout observer. Each branch casts owner and
 * target without a check, so their types must match the mode.
 */
package app.checkout.ui;

import android.animation.Animator;
import android.view.View;
import android.widget.PopupWindow;
import androidx.core.util.Consumer;
import kotlin.jvm.internal.Intrinsics;

public final class ConditionalCallback implements Consumer {
    public final int mode;
    public final Object owner;
    public final Object target;

    public ConditionalCallback(Object obj, int mode, Object obj2) {
        this.mode = mode;
        this.owner = obj;
        this.target = obj2;
    }

    @Override // androidx.core.util.Consumer
    public final void accept(Object obj) {
        switch (this.mode) {
            case 0:
                ConfirmPopupBuilder confirmPopupBuilder = (ConfirmPopupBuilder) this.owner;
                PopupWindow popupWindow = (PopupWindow) this.target;
                View view = (View) obj;
                Intrinsics.checkNotNullParameter(confirmPopupBuilder, "this$0");
                Intrinsics.checkNotNullParameter(popupWindow, "$popupWindow");
                // A null positive action is skipped, and the popup is still dismissed after it.
                kotlin.jvm.functions.Function0<kotlin.Unit> function0 = confirmPopupBuilder.positiveAction;
                if (function0 != null) {
                    function0.invoke();
                }
                popupWindow.dismiss();
                return;
            default:
                FeedbackBottomSheet feedbackBottomSheet = (FeedbackBottomSheet) this.owner;
                final kotlin.jvm.functions.Function0 function02 = (kotlin.jvm.functions.Function0) this.target;
                final Animator animator = (Animator) obj;
                Intrinsics.checkNotNullParameter(feedbackBottomSheet, "this$0");
                Intrinsics.checkNotNullParameter(function02, "$onEnd");
                final View view2 = feedbackBottomSheet.getBinding().getRoot();
                Intrinsics.checkNotNullExpressionValue(view2, "binding.root");
                // The end callback is not called here; it is handed to the layout listener, which
                // decides when it runs. Each accept call registers one more listener on the
                // observer.
                view2.getViewTreeObserver().addOnGlobalLayoutListener(new SheetHeightListener(view2, feedbackBottomSheet, function02));
                return;
        }
    }
}

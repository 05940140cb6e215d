package app.checkout.ui;

import android.animation.Animator;
import android.view.View;
import android.widget.PopupWindow;

/**
 * Two callbacks share this class, picked by mode. 0 handles the confirm popup's positive button;
 * any other value handles the feedback sheet's animation end.
 */
public final class ConditionalCallback implements r0.a_2 {
    public final int mode;
    public final Object owner;
    public final Object target;

    public ConditionalCallback(Object obj, int mode, Object obj2) {
        this.mode = mode;
        this.owner = obj;
        this.target = obj2;
    }

    @Override // r0.a_2
    public final void accept(Object obj) {
        switch (this.mode) {
            case 0:
                ConfirmPopupBuilder confirmPopupBuilder = (ConfirmPopupBuilder) this.owner;
                PopupWindow popupWindow = (PopupWindow) this.target;
                View view = (View) obj;
                ol.j_2.f("this$0", confirmPopupBuilder);
                ol.j_2.f("$popupWindow", popupWindow);
                // The positive action is optional, and the popup closes whether or not one is set.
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
                ol.j_2.f("this$0", feedbackBottomSheet);
                ol.j_2.f("$onEnd", function02);
                final View view2 = feedbackBottomSheet.getBinding().getRoot();
                ol.j_2.e("binding.root", view2);
                // Height work waits for the next global layout, after the sheet root is laid out.
                // SheetHeightListener receives the onEnd callback.
                view2.getViewTreeObserver().addOnGlobalLayoutListener(new SheetHeightListener(view2, feedbackBottomSheet, function02));
                return;
        }
    }
}
